/*
 * Shows a list of ToastItem rows, each with an icon, title and state, inflated from a toast tile
 * layout. The owner fills the items list, and rows read it by position. Because the view type is
 * the position itself, every row gets its own holder type. Binding fills the three views by ID and
 * hides the state line when the title contains the performance-mode string.
 */
package overlay.coroutines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ToastAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Filled by the owner; the adapter only reads it and sends no change notifications of its own.
     */
    public final ArrayList<ToastItem> items = new ArrayList<>();

    public final class ToastViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        public ToastViewHolder(View view) {
            super(view);
            this.root = view;
        }
    }

    public ToastAdapter(Context context) {
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Position as view type means holders are never shared between positions, which the
        // one-way hide in onBindViewHolder relies on.
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ToastViewHolder toastViewHolder2 = (ToastViewHolder) viewHolder;
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        ToastItem toastItem = (ToastItem) obj;
        View view = toastViewHolder2.root;
        ImageView imageView = (ImageView) view.findViewById(R.id.item_icon);
        TextView textView = (TextView) view.findViewById(R.id.item_title);
        TextView textView2 = (TextView) view.findViewById(R.id.item_state);
        Integer num = toastItem.icon;
        // A null icon leaves whatever image the layout already shows.
        if (num != null) {
            imageView.setImageResource(num.intValue());
        }
        textView2.setText(toastItem.state);
        textView.setText(toastItem.title);
        // Compared case-sensitively, since ignoreCase is false.
        String string = this.context.getString(R.string.performance_mode_toast);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // When StringsKt.contains matches the title against the performance-mode string, the state line is
        // hidden. Nothing here makes it visible again, which holds because holders stay tied to
        // one position.
        if (StringsKt.contains(toastItem.title, string, false)) {
            textView2.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        String str = ViewUtils.TAG;
        // Inflated with a null parent, so layout params from the layout's root element are dropped
        // and RecyclerView's layout manager supplies default ones.
        View inflate = LayoutInflater.from(ViewUtils.getDisplayContext(this.context)).inflate(R.layout.toast_tile, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ToastViewHolder(inflate);
    }
}
