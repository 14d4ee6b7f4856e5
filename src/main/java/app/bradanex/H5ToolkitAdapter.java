/*
 * Drives a fixed two-row list for the H5 game toolkit. Row 0 shows the current game's icon, name,
 * description and first category, plus two action buttons. Row 1 holds a nested RecyclerView
 * backed by SuggestedAppsAdapter. Callers set mGameData and fill suggestedApps before binding.
 * BlurWindowConsumer later flips blurEnabled on both adapters and requests a rebind.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.moments.ExploreGame;
import app.stats.H5GameStats;
import catalog.GameCatalog;
import overlay.coroutines.ActionClickListener2;

public final class H5ToolkitAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType(i) returns the position itself, so these view types are also the row
     * positions.
     */
    final static int DETAIL_VIEW = 0;
    final static int SUGGESTED_APPS_VIEW = 1;

    /**
     * Serves both row types. The itemView field keeps the inflated root alongside the superclass's
     * own copy.
     */
    public final class ToolkitViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        // The adapter the row belongs to, read by the row's click listeners.
        public final H5ToolkitAdapter adapter = H5ToolkitAdapter.this;

        public ToolkitViewHolder(View viewHolder) {
            super(viewHolder);
            itemView = viewHolder;
        }
    }

    public final Context context;
    public boolean blurEnabled;

    public final SuggestedAppsAdapter suggestedAppsAdapter;

    public final String tag = DebugFlags.LogTags.getLogTag();

    /**
     * Handed to the nested adapter as the same list object when row 1 binds. Later changes show
     * only after that adapter is refreshed.
     */
    public final ArrayList<ExploreGame> suggestedApps = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Always two rows, even when suggestedApps is empty; row 1 then simply has no children.
        return 2;
    }

    /**
     * Must be set before row 0 is bound; onBindViewHolder reads its icon, title, desc and
     * category without null checks.
     */
    public ExploreGame mGameData;
    public final StatsProvider settingsProvider;

    public final H5GameStats eventTracker;

    public H5ToolkitAdapter(Context context) {
        this.context = context;
        suggestedAppsAdapter = new SuggestedAppsAdapter(context);
        // The stats provider is looked up from the application's Hilt component through an entry
        // point. This requires the context's application to be a Hilt application.
        this.settingsProvider = (StatsProvider) EntryPointAccessors.fromApplication(context, StatsProvider.class);
        this.eventTracker = settingsProvider.getStats();
    }

    /**
     * The view type equals the position, so onCreateViewHolder inflates the detail layout for row
     * 0 and the suggestions layout for row 1.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ToolkitViewHolder holder = (ToolkitViewHolder) viewHolder;
        // The branch is chosen by view type, which equals the position here.
        if (holder.getItemViewType() == DETAIL_VIEW) {
            if (DebugFlags.DEBUG) {
                Log.d(tag, "load toolkit detail screen");
            }
            ((RequestBuilder<Drawable>) Glide.with(context)
                .load(mGameData.icon)
                .placeholder(R.drawable.ic_img_place_holder))
                .into((ImageView) holder.itemView.findViewById(R.id.game_icon_iv));

            ((TextView) holder.itemView.findViewById(R.id.game_name_tv)).setText(mGameData.title);
            ((TextView) holder.itemView.findViewById(R.id.game_desc_tv)).setText(mGameData.desc);

            // Label of the game's first category
            TextView categoryTv = holder.itemView.findViewById(R.id.category_tv);
            Iterable<?> categories = mGameData.category;
            Object firstCategory;
            // A List is indexed directly, and any other Iterable is walked. Either way a game with
            // no category throws IndexOutOfBoundsException, so every game shown needs at least one
            // category.
            if (categories instanceof List) {
                firstCategory = ((List<?>) categories).get(0);
            } else {
                Iterator<?> iterator = categories.iterator();
                if (!iterator.hasNext()) {
                    throw new IndexOutOfBoundsException("Collection doesn't contain element at index 0.");
                }
                firstCategory = iterator.next();
            }
            // The first element must be a GameCatalog.Category, or the cast fails.
            categoryTv.setText(GameCatalog.Category.Companion
                .getLabel(context, (GameCatalog.Category) firstCategory));

            ImageView shareIv = holder.itemView.findViewById(R.id.home_iv);
            // The view with id home_iv is wired to MyGamesClickListener, which receives the
            // holder.
            shareIv.setOnClickListener(new MyGamesClickListener(holder));

            Drawable shareIvBgDrawable = shareIv.getBackground();
            // The tint follows blurEnabled: the blur icon colour when on, the theme's colorSurface
            // otherwise. It is applied only at bind time, so a blur change needs a rebind.
            shareIvBgDrawable.setTint(blurEnabled ?
                    shareIv.getContext().getColor(R.color.blur_h5_icon_bg_color) :
                    ViewUtils.resolveColor(shareIv.getContext(), R.attr.colorSurface));

            ImageView appIv = holder.itemView.findViewById(R.id.share_iv);
            // The view with id share_iv gets an ActionClickListener2 built with 2 and the holder.
            appIv.setOnClickListener(new ActionClickListener2(2, holder));

            Drawable appIvBgDrawable = appIv.getBackground();
            appIvBgDrawable.setTint(blurEnabled ?
                    appIv.getContext().getColor(R.color.blur_h5_icon_bg_color) :
                    ViewUtils.resolveColor(appIv.getContext(), R.attr.colorSurface));

            // Returning here keeps the detail row from falling through into the suggestions
            // branch.
            return;
        }
        // If the suggestions layout's root is not a RecyclerView, row 1 is left empty with no
        // error.
        if (holder.getItemViewType() == SUGGESTED_APPS_VIEW && holder.itemView instanceof RecyclerView) {
            if (DebugFlags.DEBUG) {
                Log.d(tag, "load toolkit suggestions screen: ");
                Log.d(suggestedAppsAdapter.tag, "setSuggestedAppsData size: " + suggestedApps.size());
            }
            // Calling setAdapter on every bind makes the nested list re-read its size and rebind
            // every row with the current blur state.
            suggestedAppsAdapter.mSuggestedAppList = suggestedApps;
            RecyclerView recyclerView = (RecyclerView) holder.itemView;
            recyclerView.setAdapter(suggestedAppsAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        int layoutId;
        // Any unknown view type falls back to the detail layout. Since getItemViewType returns the
        // position and the count is 2, only 0 and 1 occur.
        switch (i) {
            case SUGGESTED_APPS_VIEW:
                layoutId = R.layout.h5_suggested_games;
                break;
            case DETAIL_VIEW:
            default:
                layoutId = R.layout.h5_game_detail;
                break;
        }

        // The parent is passed for layout params, with attachToRoot false, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false);
        return new ToolkitViewHolder(view);
    }
}
