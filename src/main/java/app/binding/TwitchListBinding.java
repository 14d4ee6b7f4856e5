/*
 * Binds a list screen with a spinner, progress bar, error text and list. The constructor maps six
 * slots, hands four views to TwitchListBaseBinding, clears the FrameLayout root's tag, stores
 * itself on the root and calls invalidateAll(). dirtyFlags is the only state, and each method uses
 * it under the object's monitor: invalidateAll() sets bit 1 and schedules a rebind,
 * executeBindings() clears it, and hasPendingBindings() reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

/**
 * No expressions are bound; executeBindings() only clears the flags that invalidateAll() sets.
 */
public final class TwitchListBinding extends TwitchListBaseBinding {
  /**
   * View ids fill slots 1 to 5; slot 0 is the FrameLayout root.
   */
  public static final SparseIntArray VIEW_ID_MAP;
  /**
   * Starting at -1 marks every bit dirty until the constructor's invalidateAll() assigns 1.
   */
  public long dirtyFlags = -1L;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    TwitchListBinding.VIEW_ID_MAP.put(R.id.container, 1);
    TwitchListBinding.VIEW_ID_MAP.put(R.id.spinner, 2);
    TwitchListBinding.VIEW_ID_MAP.put(R.id.progress_bar, 3);
    TwitchListBinding.VIEW_ID_MAP.put(R.id.error_tv, 4);
    TwitchListBinding.VIEW_ID_MAP.put(R.id.twitch_list, 5);
  }

  public TwitchListBinding(final DataBindingComponent component, final View view) {
    // Six slots, 0 to 5, with no includes.
    this(component, view, mapBindings(component, view, 6, null, VIEW_ID_MAP));
  }

  private TwitchListBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The arguments follow the base constructor's order: error text from slot 4, progress bar from
    // slot 3, spinner from slot 2 and list from slot 5.
    super(component, view, (TextView) bindings[4], (ProgressBar) bindings[3], (Spinner) bindings[2], (RecyclerView) bindings[5]);
    ConstraintLayout containerLayout = (ConstraintLayout) bindings[1];
    ((FrameLayout) bindings[0]).setTag(null);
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
      dirtyFlags = 1L;
    }
    // Bit 1 keeps hasPendingBindings() true until the next executeBindings() clears it.
    requestRebind();
  }

  /**
   * Nothing is observed, so a field change never dirties this binding.
   */
  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }
}
