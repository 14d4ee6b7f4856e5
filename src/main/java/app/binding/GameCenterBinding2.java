/*
 * Binds the game center screen, whose only bound content is the included download layout. The
 * constructor maps six slots, hands the views and the included ScrollButtonBaseBinding to the base
 * class, links the include and calls invalidateAll(). invalidateAll(), executeBindings() and
 * hasPendingBindings() each handle this binding's dirtyFlags first and then forward to
 * downloadLayout, so the include is reset, refreshed and checked together with its parent.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;

public final class GameCenterBinding2 extends GameCenterBaseBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags = -1L;

    static {
        ViewDataBinding.IncludedLayouts d_2;

        // There are six entries, one per slot. Only entry 1 is filled, so the include sits inside
        // the view in slot 1 and its binding goes in slot 2, which the constructor casts to
        // ScrollButtonBaseBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        d_2 = GameCenterBinding2.INCLUDES;
        d_2.layouts[1] = new String[]{"game_download_layout"};
        d_2.indexes[1] = new int[]{2};
        d_2.layoutIds[1] = new int[]{R.layout.game_download_layout};

        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.game_center_appbar, 3);
        VIEW_ID_MAP.put(R.id.game_center_rv, 4);
        VIEW_ID_MAP.put(R.id.scan_status_tv, 5);
    }

    public GameCenterBinding2(DataBindingComponent component, View view) {
        // Slot 0 is the coordinator root, slot 1 the container holding the include, slot 2 the
        // include's binding, and slots 3 to 5 come from VIEW_ID_MAP.
        this(component, view, mapBindings(component, view, 6, GameCenterBinding2.INCLUDES, GameCenterBinding2.VIEW_ID_MAP));
    }

    private GameCenterBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (GameCenterAppBarLayout) bindings[3], (RecyclerView) bindings[4],
                (ScrollButtonBaseBinding) bindings[2], (CoordinatorLayout) bindings[0],
                (FrameLayout) bindings[1], (TextView) bindings[5]);
        ViewDataBinding download = this.downloadLayout;
        // setContainedBinding links the include to this binding, so the include's rebind requests
        // run through this one.
        if (download != null) {
            setContainedBinding(download);
        }
        this.coordinator.setTag(null);
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is accepted.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // The include's bindings run in the same pass, after this binding's own flags are cleared.
        executeBindingsOn(this.downloadLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.downloadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks a full rebind; onFieldChange() uses bit 1 for changes in the included binding.
            this.dirtyFlags = 2L;
        }

        // Invalidating the include as well makes the next pass rebind it in full.
        this.downloadLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field ids other than 0 are ignored and leave the flags unchanged.
        if (localFieldId != 0) {
            return false;
        }
        ScrollButtonBaseBinding scrollButtonBaseBinding = (ScrollButtonBaseBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
