package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.gamemode.R;

import a1.d_2;

public final class GameItemBindingImpl extends GameItemBinding {
    /**
     * Each value is a bindings index; the size 4 passed to k must stay above the largest index, 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.game_icon, 2);
        sViewsWithIds.put(R.id.game_name, 3);
    }

    public GameItemBindingImpl(d_2 bindingComponent, View root) {
        this(bindingComponent, root, k(bindingComponent, root, 4, null,
                sViewsWithIds));
    }

    private GameItemBindingImpl(d_2 bindingComponent, View root, Object[] bindings) {
        // Indexes 2 and 3 hold the icon and the title; index 1 is not passed on.
        super(bindingComponent, root, (AppCompatImageView) bindings[2],
                (AppCompatTextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // With no bound expressions, executing only clears the pending flag, so h() then returns
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
