/*
 * Tracks which gestures and shortcuts game mode blocks, each identified by an int flag and a key
 * that FeatureKeyMapper converts between. Flags 1, 8, 32, 64 and 256 are bits of the secure
 * setting game_mode_moto_action; flag -1 is a boolean in shared preferences instead, reached
 * through preferenceManager, which must be assigned before -1 is used. isFeatureAllowed reads a
 * flag and setFeatureBlocked writes it. featureGroups puts 256 alone in group 2 and every other
 * flag in group 1.
 */
package features;

import android.content.Context;
import android.util.Log;

import app.firstlaunch.GameModePrefs;
import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import app.ui.handlers.BoolLogFormatter;
import text.StringFormatter;
import com.motorola.gamemode.common.FeatureUtilsKt;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FeatureBlockManager {
    public static final List<Integer> FEATURE_FLAGS;
    public static final HashMap<Integer, List<Integer>> featureGroups;
    public final Context context;
    public GameModePrefs preferenceManager;
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    /**
     * The two mappers are inverses over the six known flags; any other value, such as flag 2 or an
     * unknown key, throws IllegalArgumentException.
     */
    public static final class FeatureKeyMapper {
        public static String toFeatureKey(int i) {
            if (i == -1) {
                return "key_forbid_my_key";
            }
            if (i == 1) {
                return "key_forbid_quick_screenshot";
            }
            if (i == 8) {
                return "key_forbid_chopchop";
            }
            if (i == 256) {
                return "key_forbid_tap_tap";
            }
            switch (i) {
                case 32:
                    return "key_forbid_quick_capture";
                case 64:
                    return "key_forbid_split_screen";
                default:
                    throw new IllegalArgumentException(StringFormatter.format("invalid feature: ", i, " passed"));
            }
        }

        public static int toFeatureFlag(String featureKey) {
            Intrinsics.checkNotNullParameter(featureKey, "key");
            switch (featureKey) {
                case "key_forbid_quick_screenshot":
                    return 1;
                case "key_forbid_my_key":
                    return -1;
                case "key_forbid_split_screen":
                    return 64;
                case "key_forbid_tap_tap":
                    return 256;
                case "key_forbid_quick_capture":
                    return 32;
                case "key_forbid_chopchop":
                    return 8;
                default:
                    throw new IllegalArgumentException(StringFormatter.format("invalid feature key: ", featureKey, " passed"));
            }
        }
    }

    static {
        // Every supported flag, in bit order with -1 last.
        List<Integer> i = CollectionsKt.listOf(new Integer[]{1, 8, 32, 64, 256, -1});
        FEATURE_FLAGS = i;
        Pair pair = new Pair<>(1, CollectionsKt.listOf(new Integer[]{1, 8, 32, 64, -1}));
        Pair pair2 = new Pair<>(2, CollectionsKt.listOf(256));
        // Sized for the two group entries; keys are the group numbers 1 and 2.
        HashMap hashMap = new HashMap(MapsKt.mapCapacity(2));
        for (Pair entry : new Pair[]{pair, pair2}) {
            hashMap.put(entry.getFirst(), entry.getSecond());
        }
        featureGroups = hashMap;
    }

    public FeatureBlockManager(Context context) {
        this.context = context;
    }

    // -1 is the My Key gesture, kept in preferences; other flags are bits of game_mode_moto_action
    public final boolean isFeatureAllowed(int i) {
        if (i == -1) {
            GameModePrefs gameModePrefs = this.preferenceManager;
            if (gameModePrefs != null) {
                // Defaults to true when the preference was never written.
                return gameModePrefs.getSharedPreferences().getBoolean(gameModePrefs.context.getResources().getString(R.string.key_forbid_my_key), true);
            }
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        } else if ((MotorolaSettings.Secure.getInt(this.context.getContentResolver(), "game_mode_moto_action", 9999) & i) != i) {
            return false;
        } else {
            return true;
        }
    }

    public final void setFeatureBlocked(int i, boolean z) {
        String tag = TAG;
        Context context = this.context;
        if (i == -1) {
            // Without either key type the call does nothing and nothing is stored.
            if (!FeatureUtilsKt.isRedKeySupported(context) && !FeatureUtilsKt.isGAKeySupported(context)) {
                return;
            }
            GameModePrefs gameModePrefs = this.preferenceManager;
            if (gameModePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            }
            if (DebugFlags.DEBUG) {
                Log.d(GameModePrefs.TAG, BoolLogFormatter.format("setMyKeyBlockGestureEnabled; enabled=", z));
            }
            gameModePrefs.getSharedPreferences().edit().putBoolean(gameModePrefs.context.getResources().getString(R.string.key_forbid_my_key), z).apply();
            if (DebugFlags.DEBUG) {
                Log.d(tag, "setFeatureBlocked: " + FeatureKeyMapper.toFeatureKey(i) + ": " + z);
                return;
            }
            return;
        }
        // Sets the flag's bit first and the next step clears it for z false, so from 9, blocking
        // 32 stores 9 | 32 = 41 and unblocking 8 stores 9 & ~8 = 1; an absent setting starts from
        // 9999.
        int i2 = MotorolaSettings.Secure.getInt(context.getContentResolver(), "game_mode_moto_action", 9999) | i;
        if (!z) {
            // i ^ -1 is ~i, so only the bits of i are cleared and all others keep their read
            // value.
            i2 &= i ^ (-1);
        }
        if (DebugFlags.DEBUG) {
            // With DEBUG on, an unmapped flag makes toFeatureKey throw here, before the setting is
            // written.
            Log.d(tag, "setFeatureBlocked: " + FeatureKeyMapper.toFeatureKey(i) + ": " + z);
        }
        MotorolaSettings.Secure.putInt(context.getContentResolver(), "game_mode_moto_action", i2);
    }
}
