/*
 * Binds the collapsing header layout. mapBindings fills a ten-slot array from the inflated view,
 * and the CollapsingToolbarLayout root in slot 0 goes to the base class while the other slots are
 * cast into locals. The constructor then stores itself on the root view and calls invalidateAll(),
 * which sets dirtyFlags and schedules a rebind. executeBindings() clears the flags, and
 * hasPendingBindings() reports whether any are set. dirtyFlags is the only state these methods
 * share, and each method reads or writes it while holding the object's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.gamemode.R;

/**
 * No expressions are bound; executeBindings() only clears the flags set by invalidateAll().
 */
public final class CollapsingHeaderBinding extends CollapsingBaseBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns; ids fill slots 1 to 9,
   * and slot 0 is the root.
   */
  public static final SparseIntArray VIEW_ID_MAP;
  /**
   * Starting at -1 marks every bit dirty until the constructor's invalidateAll() assigns 1.
   */
  public long dirtyFlags = -1L;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.container, 1);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.title, 2);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.subtitle, 3);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.last_played_Layout, 4);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.last_played_tv, 5);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.expand_button, 6);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.last_played_rv, 7);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.category_rv, 8);
    CollapsingHeaderBinding.VIEW_ID_MAP.put(R.id.toolbar, 9);
  }

  public CollapsingHeaderBinding(final DataBindingComponent component, final View view) {
    // The count 10 sizes the array for slots 0 to 9, and null means the layout has no includes.
    this(component, view, mapBindings(component, view, 10, null, VIEW_ID_MAP));
  }

  private CollapsingHeaderBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, (CollapsingToolbarLayout) bindings[0]);
    // Each cast throws ClassCastException if the view in that slot has another type; none of these
    // references is stored in a field.
    RecyclerView categoryList = (RecyclerView) bindings[8];
    CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) bindings[0];
    LinearLayoutCompat containerLayout = (LinearLayoutCompat) bindings[1];
    AppCompatImageButton expandButton = (AppCompatImageButton) bindings[6];
    ConstraintLayout lastPlayedLayout = (ConstraintLayout) bindings[4];
    RecyclerView lastPlayedList = (RecyclerView) bindings[7];
    AppCompatTextView lastPlayedText = (AppCompatTextView) bindings[5];
    AppCompatTextView subtitleText = (AppCompatTextView) bindings[3];
    AppCompatTextView titleText = (AppCompatTextView) bindings[2];
    MaterialToolbar materialToolbar = (MaterialToolbar) bindings[9];
    // The root's tag is cleared only after mapBindings has run, since mapping reads the view tags.
    toolbarLayout.setTag(null);
    // Storing the binding under R.id.dataBinding lets the data binding library find it again from
    // the root view.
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

  /**
   * No observable is registered, so a field change never dirties this binding.
   */
  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }
}
