/*
 * Handles a toolkit setting picked on the toolkit access screen. The swipe-action setting
 * navigates to the swipe toolkit screen. Any other setting becomes the adapter's highlighted
 * selection, is saved as the game tool and updates the sidebar animation.
 */
package app.callbacks;

import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.firstlaunch.GameModePrefs;
import app.firstlaunch.ToolkitSetting;
import gamemode.ui.list.ToolkitSettingAdapter;

public final class ToolkitAccessSettingAction extends Lambda<Unit> implements Function1<ToolkitSetting, Unit> {
    public final ToolkitAccessSettingFragment fragment;

    public ToolkitAccessSettingAction(ToolkitAccessSettingFragment toolkitAccessSettingFragment) {
        super(1);
        this.fragment = toolkitAccessSettingFragment;
    }

    @Override
    public final Unit invoke(ToolkitSetting obj) {
        ToolkitSetting toolkitSetting = (ToolkitSetting) obj;
        Intrinsics.checkNotNullParameter(toolkitSetting, "setting");
        ToolkitSetting toolkitSetting2 = ToolkitSetting.TOOLKIT_SETTING_SWIPE_ACTION;
        ToolkitAccessSettingFragment toolkitAccessSettingFragment = fragment;
        if (toolkitSetting == toolkitSetting2) {
            String str = ViewUtils.TAG;
            NavController navController = NavHostFragment.findNavController(toolkitAccessSettingFragment);
            Intrinsics.checkNotNullParameter(navController, "<this>");
            // navigate throws IllegalArgumentException when the destination cannot be reached from
            // the current graph location; the error is logged and the screen stays where it is.
            try {
                navController.navigate(R.id.swipeToolkitFragment, null);
            } catch (IllegalArgumentException unused) {
                Log.e(ViewUtils.TAG, "Can not navigate to destination");
            }
        } else {
            // Only settings other than swipe action reach here, so swipe action is never stored as
            // the selection or the game tool.
            ToolkitSettingAdapter toolkitSettingAdapter = toolkitAccessSettingFragment.toolkitSettingsAdapter;
            if (toolkitSettingAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mToolkitSettingsAdapter");
                throw null;
            }
            // The adapter is updated before the preferences are checked, so if the preference
            // manager is uninitialized the list already shows the new choice when the exception is
            // thrown.
            toolkitSettingAdapter.selectedSetting = toolkitSetting;
            toolkitSettingAdapter.notifyDataSetChanged();
            GameModePrefs gameModePrefs = toolkitAccessSettingFragment.preferenceManager;
            if (gameModePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            }
            gameModePrefs.setGameTool(toolkitSetting);
            toolkitAccessSettingFragment.updateSidebarAnimation(toolkitSetting);
        }
        return Unit.INSTANCE;
    }
}
