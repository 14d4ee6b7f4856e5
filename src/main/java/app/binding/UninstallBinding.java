package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.gamemode.R;

/**
 * No expressions are bound, so the flags only mark a pending pass.
 */
public final class UninstallBinding extends UninstallBaseBinding {
  public static final SparseIntArray VIEW_ID_MAP;
  public long dirtyFlags = -1L;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    UninstallBinding.VIEW_ID_MAP.put(R.id.uninstall_toolbar, 1);
    UninstallBinding.VIEW_ID_MAP.put(R.id.no_games_text, 2);
    UninstallBinding.VIEW_ID_MAP.put(R.id.game_uninstall_rv, 3);
  }

  public UninstallBinding(final a1.d_2 component, final View view) {
    // Size 4 covers the root at index 0 and map values 1 to 3; a new mapped id needs a larger
    // size.
    final Object[] bindings = a1.g_2.k(component, view, 4, null, VIEW_ID_MAP);
    super(component, view, (RecyclerView) bindings[3], (TextView) bindings[2], (ConstraintLayout) bindings[0], (MaterialToolbar) bindings[1]);
    root.setTag(null);
    view.setTag(R.id.dataBinding, this);
    i();
  }

  @Override
  public final void e() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean h() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void i() {
    synchronized(this) {
      // Bit 1 keeps h() true until the next e() clears it.
      dirtyFlags = 1L;
    }
    n();
  }

  @Override
  public final boolean l(final int localFieldId, final int fieldId, final Object object) {
    // Nothing is observed, so every change report returns false.
    return false;
  }
}
