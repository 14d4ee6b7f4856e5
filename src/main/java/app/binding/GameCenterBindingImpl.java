/*
 * Concrete binding that maps the game center layout's views into the fields of GameCenterBinding.
 * The public constructor asks mapBindings to collect the views by id into an array, and the
 * private one casts entries of that array into the superclass fields. The layout has no variables
 * or expressions, so mDirtyFlags only records whether a rebind is pending. invalidateAll() sets
 * it, executeBindings() clears it, and hasPendingBindings() reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;
import com.motorola.gamemode.ui.launcher.view.NoInternetView;


public final class GameCenterBindingImpl extends GameCenterBinding {
    /**
     * Each value is a bindings index read by the private constructor; the size 6 passed to mapBindings must
     * stay above the largest index, 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero from creation, so a binding counts as pending even before the constructor's
     * invalidateAll() runs.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.game_center_appbar, 1);
        sViewsWithIds.put(R.id.parent_fl, 2);
        sViewsWithIds.put(R.id.explore_games_rv, 3);
        sViewsWithIds.put(R.id.snackbar_anchor, 4);
        sViewsWithIds.put(R.id.no_internet_view, 5);
    }

    public GameCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null,
                sViewsWithIds));
    }

    private GameCenterBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Index 0 is the layout's root, which mapBindings fills outside sViewsWithIds; the other
        // indexes read here come from the map above.
        super(bindingComponent, root, (RecyclerView) bindings[3], (GameCenterAppBarLayout) bindings[1],
                (CoordinatorLayout) bindings[0], (NoInternetView) bindings[5],
                (View) bindings[4]);
        // Removes the tag that mapBindings used to find the root view.
        this.coordinatorLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings(), which clears the flag again.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
        // No expressions are bound, so executing just clears the flag that hasPendingBindings() reports.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
