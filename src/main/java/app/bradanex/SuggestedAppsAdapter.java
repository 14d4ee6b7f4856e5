/*
 * Fills the nested suggestions list with one row per ExploreGame in mSuggestedAppList. Each row
 * shows an icon, a title and a play button that launches the game and records stats. The tint
 * comes from blurEnabled, which BlurWindowConsumer sets before calling notifyDataSetChanged.
 */
package app.bradanex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

import app.moments.ExploreGame;
import app.stats.H5GameStats;

public final class SuggestedAppsAdapter extends RecyclerView.Adapter {

    /**
     * Keeps no view references, so each bind looks the row's views up by id.
     */
    public final class SuggestedAppViewHolder extends RecyclerView.ViewHolder {

        public SuggestedAppViewHolder(View viewHolder) {
            super(viewHolder);
        }

    }

    public final Context context;
    public boolean blurEnabled;
    /**
     * Must be set before the list asks for its size or binds a row, since getItemCount() and
     * onBindViewHolder() use it without a null check. H5ToolkitAdapter sets it when it binds its
     * suggestions row.
     */
    public List<ExploreGame> mSuggestedAppList;

    public final StatsProvider settingsProvider;

    public final H5GameStats eventTracker;

    public final String tag = DebugFlags.LogTags.getLogTag();

    public SuggestedAppsAdapter(Context context) {
        this.context = context;
        // Looked up through the same application entry point as H5ToolkitAdapter, so both adapters
        // record stats through one provider type.
        this.settingsProvider = (StatsProvider) EntryPointAccessors.fromApplication(context, StatsProvider.class);
        this.eventTracker = settingsProvider.getStats();
    }

    @Override
    public int getItemCount() {
        return mSuggestedAppList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SuggestedAppViewHolder holder = (SuggestedAppViewHolder) viewHolder;
        if (DebugFlags.DEBUG) {
            Log.d(tag, "position: " + i);
        }
        // The list object is shared with H5ToolkitAdapter.suggestedApps. It must not shrink
        // without this adapter being notified, or i can fall past its end.
        ExploreGame gameData = mSuggestedAppList.get(i);

        ((RequestBuilder<Drawable>) Glide.with(context)
                .load(gameData.icon)
                .placeholder(R.drawable.ic_img_place_holder))
                .into((ImageView) holder.itemView.findViewById(R.id.game_icon_iv));
        ((TextView) holder.itemView.findViewById(R.id.suggested_app_tv)).setText(gameData.title);
        ImageView playButton = holder.itemView.findViewById(R.id.suggested_app_play_bt);
        // A new listener is made on every bind and captures this gameData and position i, so a
        // click records the position the row had when it was last bound.
        playButton.setOnClickListener(
                new SuggestedGameClickListener(holder, gameData, this, i));

        Drawable bgDrawable = holder.itemView.getBackground();
        // Tints the row root's background, not the play button's.
        bgDrawable.setTint(blurEnabled ?
                context.getColor(R.color.blur_h5_icon_bg_color) :
                    ViewUtils.resolveColor(context, R.attr.colorSurface));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Every row uses the same layout; the view type is ignored.
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.h5_suggestions_view_holder, recyclerView, false);

        return new SuggestedAppViewHolder(view);
    }
}
