package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the toolkit panel (layout toolkit_panel): the area around the panel that closes it,
 * the panel itself, its tabs and the pager holding the shortcut and freeform pages. viewPager and
 * pager are the same pager under the two names its users read.
 */
public final class OverlayPagerHolder {
    public final ConstraintLayout root;
    public final View cancelView;
    public final ConstraintLayout overlayContainer;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ViewPager2 pager;

    public OverlayPagerHolder(ConstraintLayout root, View cancelView,
            ConstraintLayout overlayContainer, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.cancelView = cancelView;
        this.overlayContainer = overlayContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.pager = viewPager;
    }
}
