/*
 * Toggles an app's selection in the freeform picker on each click. It flips the AppDetail's
 * selected flag, adds or removes its package name in the adapter's selectedPackages LiveData, sets
 * the icon's foreground drawable and asks the adapter to redraw that row. setValue is used, so
 * this must run on the main thread, where Android delivers view clicks.
 */
package app.gamemode.panel;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.ui.FreeformAppListViewModel;

import java.util.HashSet;
import androidx.lifecycle.MutableLiveData;
import androidx.core.content.ContextCompat;

public final class FreeformItemClickListener implements View.OnClickListener {
    public final FreeformAppListViewModel.AppDetail item;
    public final FreeformIconAdapter2 adapter;
    public final ImageView iconView;
    public final FreeformIconAdapter2.FreeformIconViewHolder holder;

    public FreeformItemClickListener(ImageView imageView, FreeformAppListViewModel.AppDetail item, FreeformIconAdapter2 tileAdapter, FreeformIconAdapter2.FreeformIconViewHolder freeformIconViewHolder) {
        this.iconView = imageView;
        this.item = item;
        this.adapter = tileAdapter;
        this.holder = freeformIconViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HashSet<String> hashSet;
        Drawable drawable;

        FreeformAppListViewModel.AppDetail item = this.item;
        FreeformIconAdapter2 tileAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        // The foreground is picked from the state before the toggle: an item that was selected
        // gets the drawable whose resource id is held in the adapter's themeIndex, one that was
        // not gets none.
        if (item.selected) {
            int resId = tileAdapter.themeIndex;
            drawable = ContextCompat.getDrawable(tileAdapter.context, resId);
        } else {
            drawable = null;
        }
        iconView.setForeground(drawable);
        // Read at click time so it matches the row even if the list changed since binding.
        int position = holder.getBindingAdapterPosition();
        boolean selected = !item.selected;
        item.selected = selected;
        MutableLiveData<HashSet<String>> selectedLive = tileAdapter.selectedPackages;
        String packageName = item.packageName;
        if (selected) {
            // An unset LiveData starts a fresh set; otherwise the existing set is changed in place
            // and set again so observers are notified.
            if (selectedLive.getValue() == null) {
                hashSet = new HashSet<>();
            } else {
                hashSet = selectedLive.getValue();
            }
            if (hashSet != null) {
                hashSet.add(packageName);
            }
            selectedLive.setValue(hashSet);
        } else {
            if (selectedLive.getValue() == null) {
                hashSet = new HashSet<>();
            } else {
                hashSet = selectedLive.getValue();
            }
            if (hashSet != null) {
                hashSet.remove(packageName);
            }
            selectedLive.setValue(hashSet);
        }
        tileAdapter.refreshItem(position);
    }
}
