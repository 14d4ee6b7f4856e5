/*
 * On click, switches the toolkit overlay's header to the freeform app list. It locks the
 * ViewPager2 against swiping and hides the tapped view and the subtitle. It then shows the two
 * images captured at construction and the title, and builds the list. Each view access is
 * null-guarded, so a missing binding or image only skips that step.
 */
package overlay.coroutines;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.DetailHeaderBinding;
import app.binding.OverlayPagerHolder;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

import kotlin.jvm.internal.Intrinsics;

public final class PagerToggleClickListener implements View.OnClickListener {
    public final ToolkitOverlayController overlay;
    /**
     * Either image may be null; a null image is left untouched.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;

    public PagerToggleClickListener(ToolkitOverlayController toolkitOverlayController, ImageView imageView, ImageView imageView2) {
        this.overlay = toolkitOverlayController;
        this.firstImage = imageView;
        this.secondImage = imageView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolkitOverlayController toolkitOverlayController = this.overlay;
        Intrinsics.checkNotNullParameter(toolkitOverlayController, "this$0");
        OverlayPagerHolder overlayPagerHolder = toolkitOverlayController.toolkitBinding;
        ViewPager2 viewPager2 = overlayPagerHolder != null ? overlayPagerHolder.pager : null;
        if (viewPager2 != null) {
            // Turning off user input stops swipes from paging away, while programmatic page
            // changes still work.
            viewPager2.setUserInputEnabled(false);
        }
        if (view != null) {
            // INVISIBLE: the view keeps its layout space, so the header does not
            // shift.
            view.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding = toolkitOverlayController.freeformBinding;
        View view2 = detailHeaderBinding != null ? detailHeaderBinding.subtitleText : null;
        if (view2 != null) {
            view2.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = this.firstImage;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView imageView2 = this.secondImage;
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding2 = toolkitOverlayController.freeformBinding;
        View titleView = detailHeaderBinding2 != null ? detailHeaderBinding2.titleText : null;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        // Runs even when the pager and header bindings are null, because only the view updates
        // above are guarded.
        toolkitOverlayController.setUpFreeformAppList();
    }
}
