package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.gamemode.R;

/**
 * No expressions are bound; e() only clears the flags set by i().
 */
public final class StreamItemBinding extends ItemBaseBinding {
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

  public StreamItemBinding(final a1.d_2 component, final View view) {
    // Size 6 covers the root at index 0 and map values 1 to 5.
    final Object[] bindings = a1.g_2.k(component, view, 6, null, VIEW_ID_MAP);
    // The casts below run even though no field keeps these views, so a changed view type fails
    // here.
    TextView durationText = (TextView) bindings[5];
    ImageView thumbnailImage = (ImageView) bindings[1];
    TextView titleText = (TextView) bindings[2];
    TextView userNameText = (TextView) bindings[3];
    TextView viewerCountText = (TextView) bindings[4];
    super(component, view);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
      dirtyFlags = 1L;
    }
    // Bit 1 keeps h() true until the next e() clears it.
    n();
  }

  @Override
  public final boolean l(final int localFieldId, final int fieldId, final Object object) {
    // Nothing is observed, so every change report returns false.
    return false;
  }
}
