package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.view.HubDrawerNavigationView;


public final class HubActivityBindingImpl extends HubActivityBinding {
    /**
     * Each value is the bindings index the private constructor reads. Indexes 1 to 7 must stay
     * below the array size of 8 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() replaces this with 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.game_center_toolbar, 2);
        sViewsWithIds.put(R.id.nav_host_fragment, 3);
        sViewsWithIds.put(R.id.explore_fragment_container, 4);
        sViewsWithIds.put(R.id.bottom_nav_view, 5);
        sViewsWithIds.put(R.id.navigation_drawer, 6);
        sViewsWithIds.put(R.id.hub_nav_drawer_view, 7);
    }

    public HubActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null,
                sViewsWithIds));
    }

    private HubActivityBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (BottomNavigationView) bindings[5],
                (ConstraintLayout) bindings[1], (DrawerLayout) bindings[0],
                (FragmentContainerView) bindings[4], (MaterialToolbar) bindings[2],
                (HubDrawerNavigationView) bindings[7], (FragmentContainerView) bindings[3],
                (NavigationView) bindings[6]);
        this.drawerLayout.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view
        // later.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, and the flag stays set until executeBindings() runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is accepted.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
