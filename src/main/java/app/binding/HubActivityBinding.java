/*
 * Abstract data binding for the hub activity's layout. It holds the drawer layout, the constraint
 * root, the toolbar, two fragment containers, the bottom navigation view and two navigation drawer
 * views. The static inflate() is the entry point: it inflates the layout and lets the data-binding
 * mapper build the concrete subclass, whose constructor fills these fields. The 0 given to the
 * superclass means no observable fields are tracked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.motorola.gamemode.ui.launcher.view.HubDrawerNavigationView;


public abstract class HubActivityBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final BottomNavigationView bottomNavView;
    public final ConstraintLayout constraintRoot;
    public final DrawerLayout drawerLayout;
    public final FragmentContainerView exploreFragmentContainer;
    public final MaterialToolbar toolbar;
    public final HubDrawerNavigationView hubNavDrawerView;
    public final FragmentContainerView navHostFragment;
    public final NavigationView navigationDrawerView;

    public HubActivityBinding(Object _bindingComponent, View _root,
            BottomNavigationView bottomNavView, ConstraintLayout constraintRoot, DrawerLayout drawerLayout,
            FragmentContainerView exploreFragmentContainer, MaterialToolbar toolbar,
            HubDrawerNavigationView hubNavDrawerView, FragmentContainerView navHostFragment,
            NavigationView navigationDrawerView) {
        super(_bindingComponent, _root, 0);
        this.bottomNavView = bottomNavView;
        this.constraintRoot = constraintRoot;
        this.drawerLayout = drawerLayout;
        this.exploreFragmentContainer = exploreFragmentContainer;
        this.toolbar = toolbar;
        this.hubNavDrawerView = hubNavDrawerView;
        this.navHostFragment = navHostFragment;
        this.navigationDrawerView = navigationDrawerView;
    }

    /**
     * Inflates the hub screen's layout and binds its views through the data-binding mapper, with
     * the default binding component.
     */
    public static HubActivityBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root detached, so the caller
        // must attach it, for example with setContentView(binding.getRoot()). The root's layout_
        // parameters are also not resolved against any parent.
        return inflateInternal(inflater, com.motorola.gamemode.R.layout.activity_game_center, null, false, DataBindingUtil.getDefaultComponent());
    }
}
