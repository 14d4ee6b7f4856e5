/*
 * ViewPager2 page callback that sets up a tutorial's navigation controls for each selected page.
 * Previous is hidden on page 0, next shows on every page but the last, and done and cancel appear
 * only on the last page, with labels taken from that page's FeatureItem. When the pager has an
 * adapter, it then asks the activity to redraw the page dots. The page list is stored by reference
 * and read on every selection, so its current size decides which page counts as last.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.FeaturesTutorialActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import model.FeatureItem;

public final class TutorialPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ImageButton prevButton;
    public final ImageButton nextButton;
    /**
     * Indexed by page position; selecting page i needs at least i + 1 items, or get(i) throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList<FeatureItem> pageItems;
    public final TextView doneButton;
    public final TextView cancelButton;
    public final ViewPager2 pager;
    public final FeaturesTutorialActivity activity;

    public TutorialPageChangeListener(ImageButton imageButton, ImageButton imageButton2, ArrayList<FeatureItem> arrayList, TextView textView, TextView textView2, ViewPager2 viewPager2, FeaturesTutorialActivity featuresTutorialActivity) {
        this.prevButton = imageButton;
        this.nextButton = imageButton2;
        this.pageItems = arrayList;
        this.doneButton = textView;
        this.cancelButton = textView2;
        this.pager = viewPager2;
        this.activity = featuresTutorialActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        if (DebugFlags.DEBUG) {
            Log.d(FeaturesTutorialActivity.Companion.getTAG(), "onPageSelected = " + i);
        }
        // On the first page, prev stays invisible
        // but keeps its space.
        this.prevButton.setVisibility(i != 0 ? View.VISIBLE : View.INVISIBLE);
        ImageButton imageButton = this.nextButton;
        Intrinsics.checkNotNullExpressionValue(imageButton, "$mBtnNext");
        boolean cancelVisible = true;
        // With 4 pages, pages 0 to 2 show next and page 3 sets it to GONE, so its space collapses.
        imageButton.setVisibility(i < this.pageItems.size() - 1 ? View.VISIBLE : View.GONE);
        TextView textView = this.doneButton;
        Intrinsics.checkNotNullExpressionValue(textView, "$mBtnDone");
        // The ternary yields 1 or 0 and is compared with 0, so done is visible exactly when i is
        // the last index; with 4 pages that is only page 3.
        textView.setVisibility((i == this.pageItems.size() - 1 ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
        // Read on every page, but it matters only on the last page, where done is visible.
        int doneText = this.pageItems.get(i).positiveButtonResId;
        // A positiveButtonResId of 0 means no custom label. Multi-page tutorials then use done_btn, and a
        // single page uses perf_feature_tutorial_button_ok.
        if (doneText == 0) {
            doneText = this.pageItems.size() > 1 ? R.string.done_btn : R.string.perf_feature_tutorial_button_ok;
        }
        textView.setText(doneText);
        TextView textView2 = this.cancelButton;
        Intrinsics.checkNotNullExpressionValue(textView2, "$btnCancel");
        // Cancel shows only on the last page, and only when negativeButtonResId is non-zero.
        textView2.setVisibility((i != this.pageItems.size() - 1 || this.pageItems.get(i).negativeButtonResId == 0) ? View.GONE : View.VISIBLE);
        // cancelVisible copies the visibility that was just set, so the negative label is applied
        // only when cancel is shown and a zero resource id never reaches setText.
        if (textView2.getVisibility() != View.VISIBLE) {
            cancelVisible = false;
        }
        if (cancelVisible) {
            textView2.setText(this.pageItems.get(i).negativeButtonResId);
        }
        // Skipped while the pager has no adapter; otherwise, selecting page 2 of 5 calls
        // updateDots(2, 5).
        if (this.pager.getAdapter() != null) {
            this.activity.updateDots(i, this.pageItems.size());
        }
    }
}
