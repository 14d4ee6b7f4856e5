/*
 * Binds the uninstall screen. The constructor maps four slots, passes the list, empty text, root
 * and toolbar to UninstallBaseBinding, clears the root's tag, stores itself on the root view and
 * calls invalidateAll(). With no expressions bound, the only state is dirtyFlags: invalidateAll()
 * sets bit 1 and schedules a rebind, executeBindings() clears it, and hasPendingBindings() reports
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.gamemode.R;

public final class UninstallBinding extends UninstallBaseBinding {
  /**
   * Maps the toolbar, empty-text and list ids to slots 1, 2 and 3; slot 0 is the root.
   */
  public static final SparseIntArray VIEW_ID_MAP;
  public long dirtyFlags = -1L;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    UninstallBinding.VIEW_ID_MAP.put(R.id.uninstall_toolbar, 1);
    UninstallBinding.VIEW_ID_MAP.put(R.id.no_games_text, 2);
    UninstallBinding.VIEW_ID_MAP.put(R.id.game_uninstall_rv, 3);
  }

  public UninstallBinding(final DataBindingComponent component, final View view) {
    // The count 4 covers slots 0 to 3, and null means the layout has no includes.
    this(component, view, mapBindings(component, view, 4, null, VIEW_ID_MAP));
  }

  private UninstallBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, (RecyclerView) bindings[3], (TextView) bindings[2], (ConstraintLayout) bindings[0], (MaterialToolbar) bindings[1]);
    root.setTag(null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so any id is accepted.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 1 keeps hasPendingBindings() true until the next executeBindings() clears it.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // No observable is registered, so this returns false for every field change.
    return false;
  }
}
