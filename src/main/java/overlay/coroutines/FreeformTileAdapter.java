/*
 * Supplies a RecyclerView with exactly two fixed pages: position 0 shows a tile screen and
 * position 1 a freeform screen, because the view type is just the position. Creation inflates the
 * matching layout, and for the freeform page it looks up each required child view by hand. Binding
 * hands the page's view binding to onTileClick or onFreeformClick so the owner can wire it up.
 * Both callbacks must be assigned before binding happens, because a page bound while its callback
 * is null gets no setup until it is bound again.
 */
package overlay.coroutines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConstraintLayoutBinding;
import app.binding.DetailHeaderBinding;
import app.binding.ShortcutScreenBinding;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FreeformTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Called on each bind of a tile page with that page's binding. When it is null, the tile page
     * stays as inflated.
     */
    public Function1<? super ShortcutScreenBinding, Unit> onTileClick;
    /**
     * Called on each bind of the freeform page with its binding. When it is null, that page stays
     * as inflated.
     */
    public Function1<? super DetailHeaderBinding, Unit> onFreeformClick;

    public final class FreeformViewHolder extends RecyclerView.ViewHolder {
        public final DetailHeaderBinding freeformBinding;

        public FreeformViewHolder(DetailHeaderBinding detailHeaderBinding) {
            super(detailHeaderBinding.root);
            this.freeformBinding = detailHeaderBinding;
        }
    }

    public final class TileViewHolder extends RecyclerView.ViewHolder {
        public final ShortcutScreenBinding tileBinding;

        public TileViewHolder(ShortcutScreenBinding shortcutScreenBinding) {
            super(shortcutScreenBinding.root);
            this.tileBinding = shortcutScreenBinding;
        }
    }

    public FreeformTileAdapter(Context context) {
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Fixed at two pages, with no data list backing this adapter.
        return 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Position doubles as view type, so each page gets its own holder type and is never
        // recycled into the other.
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The callback and binding are picked together by holder class, not by position, then
        // invoked once.
        Function1 function1;
        Object binding;
        if (viewHolder instanceof TileViewHolder) {
            function1 = this.onTileClick;
            if (function1 == null) {
                return;
            }
            binding = ((TileViewHolder) viewHolder).tileBinding;
        } else if (viewHolder instanceof FreeformViewHolder) {
            function1 = this.onFreeformClick;
            if (function1 == null) {
                return;
            }
            binding = ((FreeformViewHolder) viewHolder).freeformBinding;
        } else {
            return;
        }
        function1.invoke(binding);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Context context = this.context;
        // Type 1 builds the freeform page, while type 0 and any other type build a tile page.
        // getItemViewType yields only 0 or 1, so the inner fallback serves other type values only.
        if (i != 0) {
            if (i != 1) {
                // The parent is cast to RecyclerView, so a ViewGroup of another class throws
                // ClassCastException.
                ShortcutScreenBinding inflate = ShortcutScreenBinding.inflate(LayoutInflater.from(ViewUtils.getDisplayContext(context)), (RecyclerView) recyclerView);
                return new TileViewHolder(inflate);
            }
            // Inflated with attachToRoot false so RecyclerView attaches the view itself, while the
            // parent still supplies layout params.
            View inflate2 = LayoutInflater.from(ViewUtils.getDisplayContext(context)).inflate(R.layout.freeform_screen, recyclerView, false);
            // i2 always holds the ID being looked up, so when a lookup returns null the exception
            // below can name the missing view.
            int i2 = R.id.btn_back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate2, R.id.btn_back);
            if (imageView != null) {
                i2 = R.id.done_freeform;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate2, R.id.done_freeform);
                if (imageView2 != null) {
                    i2 = R.id.edit_freeform;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate2, R.id.edit_freeform);
                    if (imageView3 != null) {
                        i2 = R.id.empty_state_freeform;
                        View e = ViewBindings.findChildViewById(inflate2, R.id.empty_state_freeform);
                        if (e != null) {
                            // The empty-state child has its own nested lookups tracked in i3, and
                            // a failure among them is reported against that child's resources.
                            int i3 = R.id.description;
                            // description, empty_edit and heading are checked only for presence;
                            // the nested binding keeps just the root.
                            if (((TextView) ViewBindings.findChildViewById(e, R.id.description)) != null) {
                                i3 = R.id.empty_edit;
                                if (((ImageView) ViewBindings.findChildViewById(e, R.id.empty_edit)) != null) {
                                    i3 = R.id.heading;
                                    if (((TextView) ViewBindings.findChildViewById(e, R.id.heading)) != null) {
                                        ConstraintLayoutBinding constraintLayoutBinding = new ConstraintLayoutBinding((ConstraintLayout) e);
                                        i2 = R.id.freeform_tab;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate2, R.id.freeform_tab);
                                        if (constraintLayout != null) {
                                            i2 = R.id.overlay_container;
                                            // overlay_container is checked but not stored in the
                                            // binding.
                                            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate2, R.id.overlay_container)) != null) {
                                                i2 = R.id.rv_freeform;
                                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate2, R.id.rv_freeform);
                                                if (recyclerView2 != null) {
                                                    i2 = R.id.title_freeformEdit;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate2, R.id.title_freeformEdit);
                                                    if (textView != null) {
                                                        i2 = R.id.title_freeformSelect;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate2, R.id.title_freeformSelect);
                                                        if (textView2 != null) {
                                                            // Reached only when every lookup above succeeds.
                                                            return new FreeformViewHolder(new DetailHeaderBinding((ConstraintLayout) inflate2, imageView, imageView2, imageView3, constraintLayoutBinding, constraintLayout, recyclerView2, textView, textView2));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached from a failed top-level lookup after the
                                        // empty-state block. Example: a missing rv_freeform leaves
                                        // i2 at R.id.rv_freeform, so the message names that
                                        // resource.
                                        throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                                    }
                                }
                            }
                            // Failures inside the empty-state child land here, with i3 naming the
                            // nested ID.
                            throw new NullPointerException("Missing required view with ID: ".concat(e.getResources().getResourceName(i3)));
                        }
                    }
                }
            }
            // Failures in the first four top-level lookups land here.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
        }
        // Type 0 path, using the same inflation as the fallback above.
        ShortcutScreenBinding inflate3 = ShortcutScreenBinding.inflate(LayoutInflater.from(ViewUtils.getDisplayContext(context)), (RecyclerView) recyclerView);
        return new TileViewHolder(inflate3);
    }
}
