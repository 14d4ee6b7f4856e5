/*
 * Shows the selected apps as icon tiles, one per package name in packageNames. Each bind asks
 * gameListManager whether the package is installed. An installed package gets its icon and a minus
 * badge, and a tap passes it to onItemSelected through AppDetailClickListener. A missing package
 * gets a placeholder and ignores taps. gameListManager must be set before the first bind.
 */
package gamemode.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

import java.util.ArrayList;

import app.gamemode.AppListProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectedAppsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Not set by the constructor; onBindViewHolder uses it without a null check.
     */
    public AppListProvider gameListManager;
    /**
     * Starts empty; its order is the tile order and its size is the item count.
     */
    public final ArrayList<String> packageNames;
    /**
     * Receives the package name of a tapped installed tile; a null value makes taps do nothing.
     */
    public Function1<? super String, Unit> onItemSelected;

    public final class SelectedAppViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public SelectedAppViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    public SelectedAppsAdapter(Activity mContext) {
        super();
        this.context = mContext;
        this.packageNames = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedAppViewHolder viewHolder = (SelectedAppViewHolder) holder;
        String packageName = packageNames.get(position);
        View rootView = viewHolder.rootView;
        ImageView selectedIcon = (ImageView) rootView.findViewById(R.id.selectedIcon);
        ImageView minusIcon = (ImageView) rootView.findViewById(R.id.minusIcon);
        boolean installed = gameListManager.isPackageInstalled(packageName);
        int visibility;
        // An installed package shows its own icon and the minus icon. A missing
        // package shows a placeholder and the minus icon is hidden.
        if (installed) {
            selectedIcon.setImageDrawable(gameListManager.getAppIcon(packageName));
            visibility = View.VISIBLE;
        } else {
            selectedIcon.setImageResource(R.drawable.ic_ff_placeholder);
            visibility = View.GONE;
        }
        minusIcon.setVisibility(visibility);
        // The installed flag becomes the listener's enabled state, so tapping a placeholder tile
        // does nothing.
        rootView.setOnClickListener(new AppDetailClickListener(installed, this, packageName));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity context given to the constructor, not the parent's context.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.ff_quick_item, parent, false);
        return new SelectedAppViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.packageNames.size();
    }
}
