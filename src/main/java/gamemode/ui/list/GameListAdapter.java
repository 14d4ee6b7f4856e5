/*
 * Binds a list of package-name strings to rows inflated from vb_list_item, each showing an app
 * icon and an app name looked up through gameListManager. Callers fill gameNames, set
 * gameListManager and may set itemClickListener; onBindViewHolder reads all three each time it
 * binds a row. A non-blank entry gets a PackageClickListener that passes its package name to
 * itemClickListener on click, while a blank entry becomes a disabled row with no icon.
 */
package gamemode.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;

import app.gamemode.AppListProvider;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    public final Context context;
    /**
     * One package name per row; getItemCount returns its size.
     */
    public ArrayList<String> gameNames;
    /**
     * Must be set before any non-blank row binds, or onBindViewHolder throws an
     * uninitialized-property exception naming mGameListManager.
     */
    public AppListProvider gameListManager;
    /**
     * May be null. It is read at bind time, so setting it later only reaches rows bound
     * afterwards.
     */
    public Function1<? super String, Unit> itemClickListener;

    public GameListAdapter(Activity mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.gameNames = new ArrayList();
        this.context = mContext;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.gameNames.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameViewHolder gameViewHolder = holder;
        Object obj = this.gameNames.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        String packageName = (String) obj;
        Function1<? super String, Unit> listener = this.itemClickListener;
        View view = gameViewHolder.rootView;
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.appName);
        // When isBlank is true for the entry, the row is disabled, shows no icon and displays the
        // entry string itself. No click listener is set, and gameListManager is not needed.
        if (StringsKt.isBlank(packageName)) {
            view.setEnabled(false);
            imageView.setImageDrawable(null);
            textView.setText(packageName);
            return;
        }
        // Re-enables the row because a recycled view may have been disabled while it showed a
        // blank entry.
        view.setEnabled(true);
        AppListProvider iconProvider = this.gameListManager;
        if (iconProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
            throw null;
        }
        imageView.setImageDrawable(iconProvider.getAppIcon(packageName));
        AppListProvider nameProvider = this.gameListManager;
        if (nameProvider != null) {
            textView.setText(nameProvider.getAppName(packageName));
            // Each bind creates a new PackageClickListener holding this row's package name and the
            // listener as read at the start of this bind.
            view.setOnClickListener(new PackageClickListener(packageName, listener));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGameListManager");
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public GameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(this.context);
        // Inflated with attachToRoot false so the parent supplies layout params while RecyclerView
        // attaches the row itself.
        View view = from.inflate(R.layout.vb_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new GameViewHolder(view);
    }

    public final class GameViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public GameViewHolder(View v) {
            super(v);
            this.rootView = v;
        }
    }
}
