package gamemode.window;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.WindowManager;

import com.motorola.gamemode.common.DebugFlags;

import java.lang.reflect.Field;

import motorola.wrap.android.view.WindowManager_wrap;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
public final class SecureFlagHelper {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public static void setSecureFlag(
            final WindowManager.LayoutParams params, final Boolean secure) {
        // Only an override of exactly 1 returns early and leaves params untouched; other numbers
        // fall through to the normal handling.
        if (DebugFlags.DEBUG) {
            // debug builds may switch the secure flag off through a system property
            final String override =
                    SystemPropertiesHelper.Companion.get("game_mode_disable_secure_overlay", "0");
            try {
                if (Integer.parseInt(override) == 1) {
                    Log.d(TAG, "setSecureFlag: false overridden via setprop");
                    return;
                }
            } catch (Exception e) {
                // a value that is not a number leaves the flag handling as is
            }
        }
        final int secureVal = secure
                ? WindowManager_wrap.LayoutParams.getConstantInt_PRIVATE_FLAG_MOTO_SCREEN_RECORD()
                : 0;
        try {
            // "privateFlags" is hidden, so it is read and written via reflection
            final Field field = params.getClass().getDeclaredField("privateFlags");
            field.setAccessible(true);
            final int flagValue = field.getInt(params);
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "curr flagValue: " + flagValue);
            }
            // Only the secure bit of privateFlags is set or cleared; other private flags on
            // params are kept.
            final int newValue = (flagValue
                    & ~WindowManager_wrap.LayoutParams.getConstantInt_PRIVATE_FLAG_MOTO_SCREEN_RECORD())
                    | secureVal;
            if (flagValue != newValue) {
                field.setInt(params, newValue);
            }
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "new flagValue: " + field.getInt(params));
            }
            field.setAccessible(false);
        } catch (IllegalAccessException | NoSuchFieldException iae) {
            iae.printStackTrace();
        }
    }

}
