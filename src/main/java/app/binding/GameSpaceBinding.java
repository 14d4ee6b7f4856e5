/*
 * Abstract data binding for a screen with a toolbar, a tab layout, a view pager, a title, an icon
 * and a nested app-bar binding. Besides the final view fields, it carries two mutable variables, a
 * fragment and a state view model. Their setters are left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;

import gamemode.launcher.flow.StateViewModel;


public abstract class GameSpaceBinding extends ViewDataBinding {
    public final GameCenterBinding3 appBarBinding;
    public final ImageView icon;
    public GameSpaceFragment mFragment;
    public StateViewModel mViewModel;
    public final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView titleView;
    public final ViewPager2 viewPager;

    public GameSpaceBinding(Object _bindingComponent, View _root,
            AppCompatTextView titleView, ImageView icon, GameCenterBinding3 appBarBinding,
            ConstraintLayout root, TabLayout tabLayout, MaterialToolbar toolbar,
            ViewPager2 viewPager) {
        // Passing 2 tells ViewDataBinding to reserve two slots for observable fields that
        // subclasses may listen to, unlike the 0 used by the other bindings here.
        super(_bindingComponent, _root, 2);
        this.titleView = titleView;
        this.icon = icon;
        this.appBarBinding = appBarBinding;
        this.root = root;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setFragment(GameSpaceFragment gameSpaceFragment);

    public abstract void setViewModel(StateViewModel stateViewModel);
}
