/*
 * Click handler that leaves the freeform edit view and rebuilds the freeform list from the saved
 * selection. It re-enables pager swiping, detaches the shared selection observer from both
 * adapters, and empties and redraws both app lists. It then returns the header views to list mode,
 * stores the owner's enabledPackages, and shows either the populated list or the empty screen
 * based on what the preference manager returns.
 */
package overlay.coroutines;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.DetailHeaderBinding;
import app.binding.OverlayPagerHolder;
import app.gamemode.panel.FreeformIconAdapter2;


import com.motorola.gamemode.overlay.ToolkitOverlayController;

import gamemode.ui.list.FreeformAppAdapter;

import java.util.List;
import androidx.lifecycle.LiveData;
import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {
    public final ToolkitOverlayController owner;

    public ResetClickListener(ToolkitOverlayController toolkitOverlayController) {
        this.owner = toolkitOverlayController;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        OverlayPagerHolder overlayPagerHolder = this.owner.toolkitBinding;
        ViewPager2 viewPager2 = overlayPagerHolder != null ? overlayPagerHolder.viewPager : null;
        if (viewPager2 != null) {
            // Restores the swipe paging that ShowControlsClickListener turned off when entering
            // edit mode.
            viewPager2.setUserInputEnabled(true);
        }
        LiveData editSelectedPackages = this.owner.getFreeformEditAdapter().selectedPackages;
        WindowSetObserver freeformSelectionObserver = this.owner.freeformSelectionObserver;
        // The same observer instance is removed from both adapters' selected-package LiveData;
        // removing one that is not registered does nothing.
        editSelectedPackages.removeObserver(freeformSelectionObserver);
        this.owner.getFreeformSelectAdapter().getSelectedPackages().removeObserver(freeformSelectionObserver);
        FreeformAppAdapter selectAdapter = this.owner.getFreeformSelectAdapter();
        // notifyDataSetChanged after clear makes the list stop showing the removed items.
        selectAdapter.getApps().clear();
        selectAdapter.notifyDataSetChanged();
        FreeformIconAdapter2 editAdapter = this.owner.getFreeformEditAdapter();
        editAdapter.apps.clear();
        editAdapter.refresh();
        // contentLayout and listView, which ShowControlsClickListener makes visible, are left
        // unchanged here.
        DetailHeaderBinding detailHeaderBinding = this.owner.freeformBinding;
        ImageView imageView = detailHeaderBinding != null ? detailHeaderBinding.bannerImage : null;
        if (imageView != null) {
            // INVISIBLE hides the view but keeps its layout space.
            // These values are the inverse of ShowControlsClickListener's.
            imageView.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding2 = this.owner.freeformBinding;
        ImageView imageView2 = detailHeaderBinding2 != null ? detailHeaderBinding2.avatarImage : null;
        if (imageView2 != null) {
            imageView2.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding3 = this.owner.freeformBinding;
        ImageView imageView3 = detailHeaderBinding3 != null ? detailHeaderBinding3.iconImage : null;
        if (imageView3 != null) {
            imageView3.setVisibility(View.VISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding4 = this.owner.freeformBinding;
        View titleView = detailHeaderBinding4 != null ? detailHeaderBinding4.titleText : null;
        if (titleView != null) {
            titleView.setVisibility(View.INVISIBLE);
        }
        DetailHeaderBinding detailHeaderBinding5 = this.owner.freeformBinding;
        View subtitleView = detailHeaderBinding5 != null ? detailHeaderBinding5.subtitleText : null;
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
        }
        // The list is saved first and then read back, so the branch below follows what the
        // preference manager returns rather than enabledPackages itself.
        this.owner.getPreferenceManager().setFreeformApps(this.owner.enabledPackages);
        List<String> enabledPackages = this.owner.getPreferenceManager().getFreeformApps();
        // Example: with two saved packages, updateFreeformList receives both; with none, the empty
        // freeform screen is set up instead.
        if (!enabledPackages.isEmpty()) {
            this.owner.updateFreeformList(enabledPackages);
        } else {
            this.owner.setUpEmptyFreeformScreen();
        }
    }
}
