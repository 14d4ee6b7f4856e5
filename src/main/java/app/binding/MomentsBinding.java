package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

/**
 * Binds the moments screen; besides the flags it only forwards refreshes to the included binding.
 */
public final class MomentsBinding extends MomentsBaseBinding {
  public static final a1.g_2.d_2 INCLUDES;

  public static final SparseIntArray VIEW_ID_MAP;
  public long dirtyFlags = -1L;

  static {
    // Size 9 covers the root at index 0, the include at index 1 and map values 2 to 8.
    INCLUDES = new a1.g_2.d_2(9);
    INCLUDES.a[0] = new String[]{
      "gamespace_multiselect_tb"
    };
    // Index 1 must match the cast of bindings[1] to GameCenterBinding3 in the constructor.
    INCLUDES.b[0] = new int[]{1};
    INCLUDES.c[0] = new int[]{R.layout.gamespace_multiselect_tb};
    VIEW_ID_MAP = new SparseIntArray();
    MomentsBinding.VIEW_ID_MAP.put(R.id.empty_text, 2);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_screen, 3);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_screen_text, 4);
    MomentsBinding.VIEW_ID_MAP.put(R.id.arrow, 5);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_screen_button, 6);
    MomentsBinding.VIEW_ID_MAP.put(R.id.permission_group, 7);
    MomentsBinding.VIEW_ID_MAP.put(R.id.moments_recycler_view, 8);
  }

  public MomentsBinding(final a1.d_2 component, final View view) {
    final Object[] bindings = a1.g_2.k(component, view, 9, INCLUDES, VIEW_ID_MAP);
    ImageView arrowImage = (ImageView) bindings[5];
    TextView emptyTextView = (TextView) bindings[2];
    ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
    RecyclerView momentsList = (RecyclerView) bindings[8];
    GameCenterBinding3 toolbarBinding = (GameCenterBinding3) bindings[1];
    CardView permissionGroup = (CardView) bindings[7];
    ConstraintLayout permissionScreen = (ConstraintLayout) bindings[3];
    TextView permissionButton = (TextView) bindings[6];
    TextView permissionText = (TextView) bindings[4];
    // Order follows the base parameters: the permission views fill cardView, headerLayout and
    // titleText.
    super(component, view, emptyTextView, rootLayout, momentsList, toolbarBinding, permissionGroup, permissionScreen, permissionButton);
    this.container.setTag(null);
    a1.g_2 included = this.downloadBinding;
    // The included binding can be null, so it is linked only when present.
    if (included != null) {
      included.k = this;
    }
    view.setTag(R.id.dataBinding, this);
    i();
  }

  @Override
  public final void e() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
    // Runs on every pass, since this binding binds no expressions of its own.
    this.downloadBinding.f();
  }

  @Override
  public final boolean h() {
    synchronized(this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Pending while any flag here is set or the included binding reports pending.
    if (this.downloadBinding.h()) {
      return true;
    }
    return false;

  }

  @Override
  public final void i() {
    synchronized(this) {
      // Bit 2 marks a full rebind; l() uses bit 1 for changes in the included binding.
      this.dirtyFlags = 2L;
    }
    this.downloadBinding.i();
    this.n();
  }

  @Override
  public final boolean l(final int localFieldId, final int fieldId, final Object object) {
    boolean changed = false;
    // Only localFieldId 0, the included binding, is observed, and only its fieldId 0 sets bit 1.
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
