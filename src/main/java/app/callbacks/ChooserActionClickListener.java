/*
 * Shared click handler whose int kind picks the action for the target it holds: 0 commits the
 * tutorial chooser's selection in FirstLaunchActivity, 1 moves a FeatureTutorialFragment's pager
 * back one page, and any other value forwards to a DisclaimerDialog's listener. The target must be
 * of the class the kind expects, or the cast in onClick throws ClassCastException. For kind 0 the
 * click depends on state built by FeatureChooserSetup: the chooser adapter it stores on the
 * activity and the observer it registers on that adapter's items.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;
import com.motorola.gamemode.virtualtrigger.DisclaimerDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import gamemode.ui.list.TutorialChooserAdapter;
import gamemode.ui.list.TutorialPageAdapter;
import tutorial.FeatureDescriptor;
import model.FeatureItem;

public final class ChooserActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChooserActionClickListener(int kind, Object target) {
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
                TutorialChooserAdapter tutorialChooserAdapter = it.chooserAdapter;
                if (tutorialChooserAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFeatureTutorialChooserAdapter");
                    throw null;
                }
                // Current chooser selection, which may be null; updatePages receives it as is,
                // while the analytics step below is skipped for null or empty.
                List<FeatureDescriptor> it2 = tutorialChooserAdapter.itemsLiveData.getValue();
                it.updatePages(it2, it.tutorialMode);
                final int i = it.currentPage;
                TutorialPageAdapter tutorialPageAdapter = it.pagerAdapter;
                if (tutorialPageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTutorialViewPagerAdapter");
                    throw null;
                }
                ArrayList<FeatureItem> pages = it.pages;
                Intrinsics.checkNotNullParameter(pages, "pages");
                // The page adapter's list is replaced with the activity's pages and marked as
                // overlay before notifyDataSetChanged redraws every item.
                tutorialPageAdapter.pages = pages;
                tutorialPageAdapter.isOverlay = true;
                tutorialPageAdapter.notifyDataSetChanged();
                ViewPager2 viewPager2 = it.viewPager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
                // Jumps one page past currentPage, as read after updatePages, without a scroll
                // animation; e.g. with currentPage 0 the pager lands on item 1 of the newly set
                // pages.
                viewPager2.setCurrentItem(i + 1, false);
                if ((it2 == null || it2.isEmpty() ? 1 : 0) == 0) {
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(it2, 10));
                    for (FeatureDescriptor descriptor : it2) {
                        ids.add(Integer.valueOf(it.getResources().getInteger(descriptor.featureIdRes)));
                    }
                    // Resolved feature ids are joined with commas and no limit (-1), e.g. ids 3
                    // and 7 give "3,7", then stored under the "tut_feat" key.
                    String value = CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null);
                    it.getAnalytics().updateValue(value, "tut_feat");
                }
                TutorialChooserAdapter tutorialChooserAdapter2 = it.chooserAdapter;
                if (tutorialChooserAdapter2 != null) {
                    // Removes every observer this activity registered on the chooser items,
                    // including the one added in FeatureChooserSetup.
                    tutorialChooserAdapter2.itemsLiveData.removeObservers(it);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mFeatureTutorialChooserAdapter");
                    throw null;
                }
            }
            case 1: {
                FeatureTutorialFragment this$0 = (FeatureTutorialFragment) target;
                String str = FeatureTutorialFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ViewPager2 viewPager22 = this$0.requireView().findViewById(com.motorola.gamemode.R.id.viewPager);
                if (viewPager22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
                // Moves one page back; PagerNavClickListener's default kind moves the same pager
                // forward.
                viewPager22.setCurrentItem(viewPager22.getCurrentItem() - 1);
                return;
            }
            default: {
                DisclaimerDialog dialog = (DisclaimerDialog) target;
                String str = DisclaimerDialog.TAG;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DisclaimerDialog.DisclaimerListener listener = dialog.listener;
                // A dialog without a listener ignores the click.
                if (listener != null) {
                    listener.onGotIt();
                    return;
                }
                return;
            }
        }
    }
}
