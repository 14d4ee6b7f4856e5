package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.common.BatteryIconView;
import com.motorola.gamemode.ui.bradanex.ToolkitNoInternetView;

/**
 * Views of layout_h5_toolkit that the H5 toolkit reads, found by H5ToolkitView after it inflates
 * the layout into itself (the layout is a merge, so the toolkit view is the root).
 */
public final class H5ToolkitBinding {
    public final BatteryIconView batteryIv;
    public final TextView batteryTv;
    public final View cancelView;
    public final ToolkitNoInternetView noInternetView;
    public final ConstraintLayout overlayContainer;
    public final TabLayout tabLayout;
    public final TextView timeTv;
    public final ViewPager2 viewPager;

    public H5ToolkitBinding(BatteryIconView batteryIv, TextView batteryTv, View cancelView,
            ToolkitNoInternetView noInternetView, ConstraintLayout overlayContainer,
            TabLayout tabLayout, TextView timeTv, ViewPager2 viewPager) {
        this.batteryIv = batteryIv;
        this.batteryTv = batteryTv;
        this.cancelView = cancelView;
        this.noInternetView = noInternetView;
        this.overlayContainer = overlayContainer;
        this.tabLayout = tabLayout;
        this.timeTv = timeTv;
        this.viewPager = viewPager;
    }
}
