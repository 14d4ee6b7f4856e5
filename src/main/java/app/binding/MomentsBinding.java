/*
 * Binds the moments screen. The constructor maps nine slots, passes the views and the included
 * GameCenterBinding3 to MomentsBaseBinding, links that include and calls invalidateAll().
 * executeBindings() clears dirtyFlags and then runs the include's bindings. hasPendingBindings()
 * and invalidateAll() check and reset this binding and the include together, and onFieldChange()
 * sets bit 1 when local field 0 reports field 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

public final class MomentsBinding extends MomentsBaseBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDES;

  public static final SparseIntArray VIEW_ID_MAP;
  public long dirtyFlags = -1L;

  static {
    // There are nine entries. Entry 0 places the multiselect include inside the root view, and the
    // include's binding fills slot 1.
    INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    INCLUDES.layouts[0] = new String[]{
      "gamespace_multiselect_tb"
    };
    INCLUDES.indexes[0] = new int[]{1};
    INCLUDES.layoutIds[0] = new int[]{R.layout.gamespace_multiselect_tb};
    VIEW_ID_MAP = new SparseIntArray();
    MomentsBinding.VIEW_ID_MAP.put(R.id.empty_text, 2);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_screen, 3);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_screen_text, 4);
    MomentsBinding.VIEW_ID_MAP.put(R.id.arrow, 5);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_screen_button, 6);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_group, 7);
    MomentsBinding.VIEW_ID_MAP.put(R.id.moments_recycler_view, 8);
  }

  public MomentsBinding(final DataBindingComponent component, final View view) {
    // Slot 0 is the root, slot 1 the include's binding, and slots 2 to 8 come from VIEW_ID_MAP.
    this(component, view, mapBindings(component, view, 9, INCLUDES, VIEW_ID_MAP));
  }

  private MomentsBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The argument order matters. super() takes the empty text, root, list, include, permission
    // card, permission screen and permission button in that order, so slot 6 becomes titleText and
    // slot 7 becomes cardView.
    super(component, view, (TextView) bindings[2], (ConstraintLayout) bindings[0], (RecyclerView) bindings[8], (GameCenterBinding3) bindings[1], (CardView) bindings[7], (ConstraintLayout) bindings[3], (TextView) bindings[6]);
    // Slots 4 and 5 are cast only here and are kept in no field.
    ImageView arrowImage = (ImageView) bindings[5];
    TextView emptyTextView = (TextView) bindings[2];
    ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
    RecyclerView momentsList = (RecyclerView) bindings[8];
    GameCenterBinding3 toolbarBinding = (GameCenterBinding3) bindings[1];
    CardView permissionGroup = (CardView) bindings[7];
    ConstraintLayout permissionScreen = (ConstraintLayout) bindings[3];
    TextView permissionButton = (TextView) bindings[6];
    TextView permissionText = (TextView) bindings[4];
    this.container.setTag(null);
    ViewDataBinding included = this.downloadBinding;
    // Linking the include routes its rebind requests through this binding.
    if (included != null) {
      setContainedBinding(included);
    }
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
      this.dirtyFlags = 0L;
    }
    // The include rebinds in the same pass, after this binding's flags are cleared.
    executeBindingsOn(this.downloadBinding);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the include counts as pending here, so callers that wait on this binding
    // also wait for the include.
    if (this.downloadBinding.hasPendingBindings()) {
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
    // Resetting the include too makes both bindings rebind in full on the next pass.
    this.downloadBinding.invalidateAll();
    this.requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    boolean changed = false;
    // Only local field 0 is handled; any other id returns false and leaves the flags as they are.
    if (localFieldId != 0) {
      return false;
    }
    GameCenterBinding3 gameCenterBinding3 = (GameCenterBinding3) object;
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1;
        changed = true;
      }
    }
    return changed;
  }
}
