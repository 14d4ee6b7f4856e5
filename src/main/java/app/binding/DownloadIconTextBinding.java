/*
 * Binds a fixed layout of a scroll view holding an icon, a text and a button. It has no variables
 * and no observed data, so a binding pass only clears the dirty flag. The constructor maps the
 * views by id into a four-slot array and hands the button and the scroll view to
 * ScrollButtonBaseBinding. It then tags the root with this binding and calls invalidateAll(),
 * which raises the flag and requests the pass that executeBindings() answers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.motorola.gamemode.R;

/**
 * Same pattern as DownloadTextBinding with an extra image: no variables, and onFieldChange() never reports a
 * change.
 */
public final class DownloadIconTextBinding extends ScrollButtonBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Starts with every bit set so hasPendingBindings() reports pending work until the first executeBindings() clears it.
    */
   public long mDirtyFlags = -1L;

   static {
      // Slots 1 to 3 hold the icon, text and button found by id, and slot 0 is the root scroll
      // view, which is why mapBindings() is asked for four slots.
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.download_iv, 1);
      sViewsWithIds.put(R.id.download_tv, 2);
      sViewsWithIds.put(R.id.download_bt, 3);
   }

   public DownloadIconTextBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private DownloadIconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (AppCompatButton)bindings[3], (NestedScrollView)bindings[0]);
      AppCompatButton downloadButton = (AppCompatButton)bindings[3];
      ImageView downloadIcon = (ImageView)bindings[1];
      NestedScrollView rootScroll = (NestedScrollView)bindings[0];
      TextView downloadText = (TextView)bindings[2];
      this.scrollView.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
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
         this.mDirtyFlags = 0L;
         return;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      // requestRebind() runs outside the lock, so the flag is already 1 when the scheduled
      // executeBindings() resets it to 0.
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
