/*
 * Shows a list of app icons, one per string in items, each with an optional app-name label and a
 * click action. Binding looks up the name and icon for the string through gameListManager, reads
 * the label setting from preferenceManager and loads the icon with Glide. A click hands the row's
 * string to itemCallback. Both gameListManager and preferenceManager must be assigned before the
 * first bind, or binding throws an UninitializedPropertyAccessException.
 */
package app.gamemode.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.firstlaunch.GameModePrefs;
import app.gamemode.AppListProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.view.ViewGroup;

public final class FreeformIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Row keys passed to the app list provider for name and icon; this class only reads the list,
     * so its contents come from outside.
     */
    public final ArrayList<String> items;
    /**
     * Receives the string of a clicked row; when null, clicks do nothing.
     */
    public Function1<? super String, Unit> itemCallback;
    public AppListProvider gameListManager;
    public GameModePrefs preferenceManager;

    // Constructor
    public FreeformIconAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    // Classes
    public final class IconViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public IconViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }


    // Methods
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        Object obj = this.items.get(position);
        String item = (String) obj;
        // The callback is captured when the row binds, so assigning a new itemCallback reaches a
        // row only after it is bound again.
        Function1<? super String, Unit> callback = this.itemCallback;
        View view = iconViewHolder.itemView;
        TextView textView = view.findViewById(R.id.holder_text);
        GameModePrefs gameModePrefs = this.preferenceManager;
        if (gameModePrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        boolean isToolkitLabelsShown = gameModePrefs.isToolkitLabelsShown();
        ImageView imageView = view.findViewById(R.id.holder_image);
        // The name is set and shown only when labels are on, and hidden when they are off.
        if (isToolkitLabelsShown) {
            textView.setVisibility(View.VISIBLE);
            AppListProvider appListProvider = this.gameListManager;
            if (appListProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
                throw null;
            }
            textView.setText(appListProvider.getAppName(item));
        } else {
            textView.setVisibility(View.GONE);
        }
        RequestManager requestManager = Glide.with(this.context);
        // The provider is needed for the icon even when labels are hidden, so this check runs on
        // every bind.
        AppListProvider iconProvider = this.gameListManager;
        if (iconProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
            throw null;
        }
        // DiskCacheStrategy.RESOURCE keeps only the decoded image in Glide's disk cache, not the
        // source data.
        requestManager.load(iconProvider.getAppIcon(item)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
        view.setOnClickListener(new GameItemClickListener(item, callback));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String tag = ViewUtils.TAG;
        // viewType is ignored because every row uses the same layout; attachToRoot false leaves
        // adding the row to the RecyclerView.
        View view = LayoutInflater.from(ViewUtils.themedContext(this.context)).inflate(R.layout.freeform_icon, parent, false);
        return new IconViewHolder(view);
    }
}
