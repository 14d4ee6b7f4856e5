/*
 * Binds a stream list item made of a thumbnail and four texts. The constructor maps six slots,
 * casts the views into locals, clears the root's tag, stores itself on the root view and calls
 * invalidateAll(), which sets bit 1 and schedules a rebind. executeBindings() then clears
 * dirtyFlags, hasPendingBindings() reports whether they are set, and onFieldChange() always
 * returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.motorola.gamemode.R;

/**
 * No expressions are bound; executeBindings() only clears the flags set by invalidateAll().
 */
public final class StreamItemBinding extends ItemBaseBinding {
  /**
   * View ids fill slots 1 to 5; slot 0 is the ConstraintLayout root.
   */
  public static final SparseIntArray VIEW_ID_MAP;
  public long dirtyFlags = -1L;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    StreamItemBinding.VIEW_ID_MAP.put(R.id.thumbnail, 1);
    StreamItemBinding.VIEW_ID_MAP.put(R.id.title, 2);
    StreamItemBinding.VIEW_ID_MAP.put(R.id.user_name, 3);
    StreamItemBinding.VIEW_ID_MAP.put(R.id.viewer_count, 4);
    StreamItemBinding.VIEW_ID_MAP.put(R.id.duration, 5);
  }

  public StreamItemBinding(final DataBindingComponent component, final View view) {
    // The count 6 covers slots 0 to 5, and null means the item has no includes.
    this(component, view, mapBindings(component, view, 6, null, VIEW_ID_MAP));
  }

  private StreamItemBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view);
    // A slot whose view has another type fails here with ClassCastException.
    TextView durationText = (TextView) bindings[5];
    ImageView thumbnailImage = (ImageView) bindings[1];
    TextView titleText = (TextView) bindings[2];
    TextView userNameText = (TextView) bindings[3];
    TextView viewerCountText = (TextView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the data binding library find this binding again from the item's root view.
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
   * No observable is registered for this item, so no field change can dirty it.
   */
  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }
}
