/*
 * Decides whether to offer adding the launcher icon and stores the user's answer, all through one
 * shared-preferences file named "settings_pref". shouldShowDialog combines support checks, two
 * stored flags, the stored show-icon setting and the live enabled state of a launcher component.
 * setShowAppIconEnabled may turn the icon on, and every call then writes the static skipAddAppIcon
 * into the "skip_add_app_icon" preference. The stored skip value is whatever that static field
 * holds when the call runs.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import kotlin.collections.CollectionsKt;

import app.gamemode.system.BuildFlags;

public final class AppIconUtils {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public static AlertDialog dialog;
    /**
     * Copied into the "skip_add_app_icon" preference by setAddAppIconSkip. It starts false, so the
     * preference is written as false until some code sets this field.
     */
    public static boolean skipAddAppIcon = false;

    /**
     * Returns true only when all five checks pass: icon or launcher support, skip flag false
     * (default false), game mode on (default true), show-icon setting false (default false), and
     * the component not explicitly enabled. For example, a supported device on a fresh install,
     * with its component in its default state, gets true.
     */
    public static boolean shouldShowDialog(Context context) {
        boolean isAddIconSupported = ViewUtils.isIconSupported(context.getApplicationContext()) || ViewUtils.isLauncherSupported(context);
        boolean isAddIconSkipped = context.getApplicationContext().getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
                .getBoolean("skip_add_app_icon", false);
        boolean isGameModeEnabled = context.getApplicationContext().getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
                .getBoolean("game_mode_enabled", true);
        boolean result = isAddIconSupported && !isAddIconSkipped && isGameModeEnabled && !isShowIconSettingEnabled(context.getApplicationContext())
                && !isIconEnabled(context.getApplicationContext());
        if (DebugFlags.DEBUG) Log.d(TAG, "shouldShowDialog: " + result);
        return result;
    }

    /**
     * The class name is picked by BuildFlags.isPrc. Only an explicit ENABLED setting counts, so a
     * component left in its default state reads as not enabled.
     */
    private static boolean isIconEnabled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName;
        if (BuildFlags.isPrc) {
            componentName = new ComponentName(context, "com.motorola.gamemode.ui.launcher.main.PRCGameCenterActivity");
        } else {
            componentName = new ComponentName(context, "com.motorola.gamemode.ui.launcher.main.GameCenterActivity");
        }
        boolean isComponentEnabled = false;
        try {
            // The lookup declares no checked exception; this keeps the catch below legal.
            if (false) {
                throw new PackageManager.NameNotFoundException();
            }
            isComponentEnabled = packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return isComponentEnabled;
    }

    /**
     * The key comes from a string resource rather than a literal, and a missing entry reads as
     * false.
     */
    private static boolean isShowIconSettingEnabled(Context context) {
        boolean isEnabled = context.getApplicationContext().getSharedPreferences("settings_pref",
                Context.MODE_PRIVATE).getBoolean(context.getApplicationContext().getResources()
                .getString(R.string.key_show_app_icon), false);
        if (DebugFlags.DEBUG) Log.d(TAG, "isShowIconSettingEnabled: " + isEnabled);
        return isEnabled;
    }

    /**
     * With enabled false, only the skip flag is written. With true, the show-icon key is set
     * first, then the GameCenterActivity component and the components handled by
     * MomentsLauncherUtils are enabled, and only after that is the skip flag written.
     */
    public static void setShowAppIconEnabled(Context context, boolean enabled) {
        if (enabled) {
            Context appContext = context.getApplicationContext();
            if (DebugFlags.DEBUG) Log.d(TAG, "setShowAppIconEnabled:");
            appContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
                    .edit().putBoolean(appContext.getResources().getString(R.string.key_show_app_icon), true).apply();

            Context applicationContext = context.getApplicationContext();
            ViewUtils.setComponentState(applicationContext, CollectionsKt.listOf(new ComponentName(applicationContext, GameCenterActivity.class)), true);
            Context applicationContext2 = context.getApplicationContext();
            MomentsLauncherUtils.ComponentStateHelper.updateGameCenterComponents(applicationContext2, true);
        }

        // Runs on both branches, so every call stores the current skipAddAppIcon.
        setAddAppIconSkip(context);
    }

    private static void setAddAppIconSkip(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        if (DebugFlags.DEBUG) Log.d(TAG, "setAddAppIconSkip: skip: " + skipAddAppIcon);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later shouldShowDialog in the same process already sees the new value.
        sharedPreferences.edit().putBoolean("skip_add_app_icon", skipAddAppIcon).apply();
    }
}
