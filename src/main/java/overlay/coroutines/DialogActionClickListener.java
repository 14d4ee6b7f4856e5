/*
 * Routes a click to one of four actions chosen by type, with target cast to the class that action
 * needs. Type 0 cancels a sidebar edit: it dismisses the dialog, restores the saved profile and
 * tile list, rebuilds the mode spinner and reselects the saved index. Type 1 moves the
 * first-launch pager forward or back, or finishes first launch, based on the current page's button
 * action. Type 2 navigates up from a tutorial, and any other type forwards a confirm to a
 * customize panel's listener. A target whose class does not match its type throws
 * ClassCastException.
 */
package overlay.coroutines;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.SidebarBinding;
import app.firstlaunch.ButtonAction;
import app.alnetro.ModeSpinnerAdapter;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.overlay.CustomSpinner;
import com.motorola.gamemode.overlay.SidebarEditManager;
import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;

import java.util.ArrayList;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public DialogActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Target page for the first-launch pager, set by the forward or back branch before
        // setCurrentItem.
        int currentItem;
        switch (this.type) {
            case 0:
                SidebarEditManager sidebarEditManager = (SidebarEditManager) this.target;
                Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
                Dialog dialog = sidebarEditManager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // profile takes savedProfile and tiles is refilled from currentTiles. Using clear
                // then addAll keeps the same list object, so anything holding a reference to tiles
                // sees the restored contents.
                sidebarEditManager.profile = sidebarEditManager.savedProfile;
                sidebarEditManager.tiles.clear();
                sidebarEditManager.tiles.addAll(sidebarEditManager.currentTiles);
                sidebarEditManager.profile = sidebarEditManager.savedProfile;
                SidebarBinding sidebarBinding = sidebarEditManager.binding;
                // The spinner is null when there is no binding. Every spinner step below is then
                // skipped, but panelState is still reset.
                CustomSpinner customSpinner = sidebarBinding != null ? sidebarBinding.modeSpinner : null;
                if (customSpinner != null) {
                    ViewUtils.setupSpinner(customSpinner);
                }
                if (customSpinner != null) {
                    String str = ViewUtils.TAG;
                    Context context = ViewUtils.getDisplayContext(sidebarEditManager.context);
                    ArrayList<String> arrayList = sidebarEditManager.tileKeys;
                    // A new adapter built over tileKeys with the display context replaces any
                    // previous one.
                    customSpinner.setAdapter(new ModeSpinnerAdapter(context, arrayList));
                }
                sidebarEditManager.panelState = sidebarEditManager.selectedIndex;
                if (customSpinner != null) {
                    // Selection is set after the adapter so the index refers to the new entries.
                    customSpinner.setSelection(sidebarEditManager.selectedIndex);
                    return;
                }
                return;
            case 1:
                FirstLaunchActivity firstLaunchActivity = (FirstLaunchActivity) this.target;
                String str2 = FirstLaunchActivity.TAG;
                Intrinsics.checkNotNullParameter(firstLaunchActivity, "this$0");
                ButtonAction buttonAction = firstLaunchActivity.pages.get(firstLaunchActivity.currentPage).action;
                // Maps the action through the generated switch map, with a null action mapping to
                // -1. Any value other than 1, 3 or 4, including -1, ends at the plain return.
                // Example: if the pager shows item 2, value 1 sets item 3 and value 3 sets item 1.
                int i = buttonAction == null ? -1 : FirstLaunchActivity.SwitchMaps.$SwitchMap$app$firstlaunch$ButtonAction[buttonAction.ordinal()];
                ViewPager2 viewPager2;
                if (i == 1) {
                    viewPager2 = firstLaunchActivity.viewPager;
                    // mViewPager must be set up before this click, or the read throws
                    // UninitializedPropertyAccessException.
                    if (viewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }
                    currentItem = viewPager2.getCurrentItem() + 1;
                } else if (i != 3) {
                    if (i != 4) {
                        return;
                    }
                    firstLaunchActivity.finishFirstLaunch(false, true);
                    return;
                } else {
                    viewPager2 = firstLaunchActivity.viewPager;
                    if (viewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }
                    currentItem = viewPager2.getCurrentItem() - 1;
                }
                // There is no bounds check here; ViewPager2 clamps setCurrentItem to its item
                // range.
                viewPager2.setCurrentItem(currentItem);
                return;
            case 2:
                FeatureTutorialFragment featureTutorialFragment = (FeatureTutorialFragment) this.target;
                Intrinsics.checkNotNullParameter(featureTutorialFragment, "this$0");
                // Pops this fragment's destination through the NavController that hosts it.
                NavHostFragment.findNavController(featureTutorialFragment).navigateUp();
                return;
            default:
                CustomizePanel customizePanel = (CustomizePanel) this.target;
                String str4 = CustomizePanel.TAG;
                Intrinsics.checkNotNullParameter(customizePanel, "this$0");
                CustomizePanel.ActionListener actionListener = customizePanel.listener;
                // With no listener attached, the confirm click is ignored.
                if (actionListener != null) {
                    actionListener.onConfirm();
                    return;
                }
                return;
        }
    }
}
