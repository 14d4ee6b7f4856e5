/*
 * Click handler that switches the freeform panel into its edit view. It stops swipe paging in the
 * toolkit pager and shows the content layout, list, banner, avatar and title while hiding the icon
 * and subtitle. It then asks the owner to set up the freeform app list and finally hides the
 * container it was given. ResetClickListener reverses the paging and the five header views it
 * shares with this handler.
 */
package overlay.coroutines;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.DetailHeaderBinding;
import app.binding.OverlayPagerHolder;


import com.motorola.gamemode.overlay.ToolkitOverlayController;
import kotlin.jvm.internal.Intrinsics;

public final class ShowControlsClickListener implements View.OnClickListener {
    public final ToolkitOverlayController owner;
    public final ConstraintLayout container;

    public ShowControlsClickListener(ToolkitOverlayController toolkitOverlayController, ConstraintLayout constraintLayout) {
        this.owner = toolkitOverlayController;
        this.container = constraintLayout;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        OverlayPagerHolder overlayPagerHolder = this.owner.toolkitBinding;
        ViewPager2 viewPager2 = overlayPagerHolder != null ? overlayPagerHolder.viewPager : null;
        if (viewPager2 != null) {
            // setUserInputEnabled(false) blocks only user swipes, so the pager stays on the
            // freeform page while editing; programmatic page changes still work.
            viewPager2.setUserInputEnabled(false);
        }
        DetailHeaderBinding detailHeaderBinding = this.owner.freeformBinding;
        View view = detailHeaderBinding != null ? detailHeaderBinding.contentLayout : null;
        if (view != null) {
            // Invisible views keep their layout space,
            // so the header does not jump. Each binding view is null-checked because
            // freeformBinding may be unset.
            view.setVisibility(View.VISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding2 = this.owner.freeformBinding;
        View listView = detailHeaderBinding2 != null ? detailHeaderBinding2.listView : null;
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding3 = this.owner.freeformBinding;
        ImageView imageView = detailHeaderBinding3 != null ? detailHeaderBinding3.iconImage : null;
        if (imageView != null) {
            // Icon and subtitle are hidden while banner, avatar and title are shown, the reverse
            // of the list-mode header.
            imageView.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding4 = this.owner.freeformBinding;
        View subtitleView = detailHeaderBinding4 != null ? detailHeaderBinding4.subtitleText : null;
        if (subtitleView != null) {
            subtitleView.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding5 = this.owner.freeformBinding;
        ImageView imageView2 = detailHeaderBinding5 != null ? detailHeaderBinding5.bannerImage : null;
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding6 = this.owner.freeformBinding;
        ImageView imageView3 = detailHeaderBinding6 != null ? detailHeaderBinding6.avatarImage : null;
        if (imageView3 != null) {
            imageView3.setVisibility(View.VISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding7 = this.owner.freeformBinding;
        View titleView = detailHeaderBinding7 != null ? detailHeaderBinding7.titleText : null;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        this.owner.setUpFreeformAppList();
        // The container is the view supplied at construction, not part of freeformBinding, so it
        // is hidden even when that binding is null.
        this.container.setVisibility(View.INVISIBLE);
    }
}
