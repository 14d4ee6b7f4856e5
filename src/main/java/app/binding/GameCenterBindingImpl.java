package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;
import com.motorola.gamemode.ui.launcher.view.NoInternetView;

import a1.d_2;

public final class GameCenterBindingImpl extends GameCenterBinding {
    /**
     * Each value is a bindings index read by the private constructor; the size 6 passed to k must
     * stay above the largest index, 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.game_center_appbar, 1);
        sViewsWithIds.put(R.id.parent_fl, 2);
        sViewsWithIds.put(R.id.explore_games_rv, 3);
        sViewsWithIds.put(R.id.snackbar_anchor, 4);
        sViewsWithIds.put(R.id.no_internet_view, 5);
    }

    public GameCenterBindingImpl(d_2 bindingComponent, View root) {
        this(bindingComponent, root, k(bindingComponent, root, 6, null,
                sViewsWithIds));
    }

    private GameCenterBindingImpl(d_2 bindingComponent, View root,
            Object[] bindings) {
        // explore_games_rv at index 3 becomes recyclerView, and the CoordinatorLayout is index 0.
        // parent_fl at index 2 is not passed on.
        super(bindingComponent, root, (RecyclerView) bindings[3], (GameCenterAppBarLayout) bindings[1],
                (CoordinatorLayout) bindings[0], (NoInternetView) bindings[5],
                (View) bindings[4]);
        this.coordinatorLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        i();
    }

    @Override
    public final void i() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        n();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        // No expressions are bound, so executing just clears the flag that h() reports.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
