/*
 * Shows a grid of app icons for freeform launching, one row per entry in apps, each with an
 * optional name label and a highlight over selected entries. Callers fill apps and must assign
 * preferenceManager before any row is bound, then call refresh or refreshItem so rows are rebound.
 * Each bind starts a coroutine on a shared scope to load the icon. It also attaches a
 * FreeformItemClickListener that receives the image view, the entry, this adapter and the holder.
 */
package app.gamemode.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.firstlaunch.GameModePrefs;
import app.gamemode.AppListProvider;
import app.gamemode.GameListUpdater;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.FreeformAppListViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FreeformIconAdapter2 extends RecyclerView.Adapter<FreeformIconAdapter2.FreeformIconViewHolder> {
    /**
     * Backing list whose order is the display order; getItemCount reads its size directly, so an
     * empty list shows no rows.
     */
    public final ArrayList<FreeformAppListViewModel.AppDetail> apps;
    public final Context context;
    public AppListProvider sessionManager;
    public GameModePrefs preferenceManager;
    /**
     * Used as a drawable resource id: it is passed to ContextCompat.getDrawable to build the
     * foreground of a selected row.
     */
    public int themeIndex;
    public final MutableLiveData<HashSet<String>> selectedPackages;

    public FreeformIconAdapter2(Context context) {
        this.context = context;
        this.apps = new ArrayList<>();
        this.selectedPackages = new MutableLiveData<>();
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(FreeformIconViewHolder holder, int position) {
        FreeformAppListViewModel.AppDetail app = this.apps.get(position);
        View root = holder.root;
        TextView textView = (TextView) root.findViewById(R.id.holder_text);
        GameModePrefs preferenceManager = this.preferenceManager;
        // Binding throws an uninitialized-property exception if the preferences were never
        // assigned.
        if (preferenceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        boolean showLabel = preferenceManager.isToolkitLabelsShown();
        ImageView imageView = (ImageView) root.findViewById(R.id.holder_image);
        // The label setting is read from preferences on every bind, so a changed setting shows
        // once rows are rebound.
        if (showLabel) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(app.appName);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Load the icon asynchronously
        imageView.setTag(app.packageName);
        // The tag written just above records which package this recycled view now shows; the icon
        // itself is loaded by bindIcon in a coroutine on the shared GameListUpdater.sScope.
        BuildersKt.launch(GameListUpdater.sScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> IconBindCoroutineKt.bindIcon(this, app, imageView, continuation));
        // Both branches set the foreground because holders are reused; without the null case an
        // unselected row could keep the highlight of an earlier selected one.
        if (app.selected) {
            imageView.setForeground(ContextCompat.getDrawable(this.context, this.themeIndex));
        } else {
            imageView.setForeground(null);
        }
        root.setOnClickListener(new FreeformItemClickListener(imageView, app, this, holder));
    }

    /** Redraws every row after the list was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Redraws one row after its selection changed. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public FreeformIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a themed context and attachToRoot false, since RecyclerView adds the view
        // to its parent itself.
        View inflate = LayoutInflater.from(ViewUtils.getThemedContext(this.context)).inflate(R.layout.freeform_icon, parent, false);
        return new FreeformIconViewHolder(inflate);
    }

    public final class FreeformIconViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        public FreeformIconViewHolder(final View view) {
            super(view);
            root = view;
        }
    }
}
