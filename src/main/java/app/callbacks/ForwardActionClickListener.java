/*
 * Click handler whose int kind picks what a forward or confirm action does for the target it
 * holds: 0 advances or completes FirstLaunchActivity according to the current page's ButtonAction,
 * 1 returns a FeatureTutorialFragment's feature id to the previous navigation destination and pops
 * back, and any other value reports a cancel to a CustomizePanel's listener. Kinds 0 and 1 return
 * inside the switch, so only other kinds reach the code after it.
 */
package app.callbacks;

import android.view.View;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;

import kotlin.jvm.internal.Intrinsics;

import app.hilt.FeatureTutorialFragmentArgs;
import app.firstlaunch.ButtonAction;

public final class ForwardActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ForwardActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(
            View view
    ) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                FirstLaunchActivity it = (FirstLaunchActivity) target;
                String str = FirstLaunchActivity.TAG;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // currentPage must be a valid index into pages, or get throws
                // IndexOutOfBoundsException.
                ButtonAction action = it.pages.get(it.currentPage).action;
                int mapping;
                if (action == null) {
                    mapping = -1;
                } else {
                    // The action's ordinal is mapped to a switch case; a null action maps to -1
                    // and, like every mapping besides 1 and 2, makes the click do nothing.
                    mapping = FirstLaunchActivity.WhenMappings.$EnumSwitchMapping$0[action.ordinal()];
                }
                if (mapping == 1) {
                    ViewPager2 viewPager2 = it.viewPager;
                    if (viewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    return;
                }
                if (mapping != 2) {
                    return;
                }
                OdfLogger oDFLogger = it.odfLogger;
                if (oDFLogger != null) {
                    // Mapping 2 logs the page it completed on, e.g. "Complete: page: 4", then ends
                    // the first-launch flow with both flags true; an unset logger throws
                    // UninitializedPropertyAccessException before finishFirstLaunch is reached.
                    oDFLogger.log(OdfLogger.FeatureType.FDN, "Complete: page: " + it.currentPage);
                    it.finishFirstLaunch(true, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                    throw null;
                }
            }
            case 1: {
                FeatureTutorialFragment this$0 = (FeatureTutorialFragment) target;
                String str = FeatureTutorialFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String str2 = ViewUtils.TAG;

                // featureId comes from the fragment's navigation arguments and is stored under the
                // "featureId" key unchanged.
                Integer num = FeatureTutorialFragmentArgs.fromBundle(this$0.requireArguments()).featureId;
                // Hand the feature id to the nearest earlier back stack entry that is not a graph.
                // The current entry itself is never chosen.
                NavBackStackEntry it3 = NavHostFragment.findNavController(this$0).getPreviousBackStackEntry();
                if (it3 != null) {
                    SavedStateHandle handle = it3.getSavedStateHandle();
                    if (handle != null) {
                        handle.set("featureId", num);
                    }
                }
                // Pops the fragment whether or not a previous entry existed to receive the id.
                NavHostFragment.findNavController(this$0).popBackStack();
                return;
            }
        }
        CustomizePanel panel = (CustomizePanel) target;
        String str3 = CustomizePanel.TAG;
        Intrinsics.checkNotNullParameter(panel, "this$0");
        CustomizePanel.ActionListener actionListener = panel.listener;
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }
}
