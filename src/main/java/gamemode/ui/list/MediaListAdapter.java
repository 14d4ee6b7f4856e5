/*
 * Pages through a list of media items, one page per item, with each item drawn from its URI. Items
 * of type 3 get player controls wired, and every other type is shown as a zoomable image. Items
 * are diffed by URI, so a list update reuses a page whose URI is unchanged. The adapter also holds
 * the state its listeners share: they read and flip controlsVisible, post to playingState, and
 * call onControlsToggled and onDeleteRequest. Images are loaded with Glide on bind and again each
 * time a page is attached to the window.
 */
package gamemode.ui.list;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MediaPermissionClickListener;
import io.getstream.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import overlay.coroutines.ToggleClickListener;
import logging.IntLog;
import app.adapter.MomentsMediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaListAdapter extends ListAdapter {
    public final Context context;
    /**
     * Public and not set in this class; called with the new controls visibility after each tap on
     * a player view.
     */
    public Function1<? super Boolean, Unit> onControlsToggled;
    /**
     * Public and not set in this class; called with false when a delete button is tapped.
     */
    public Function1<? super Boolean, Unit> onDeleteRequest;
    public static final String TAG;
    public ExoPlayer player;
    /**
     * Gets false when a type-3 page is bound and true when an image page is bound, and play/pause
     * taps also post to it.
     */
    public final MutableLiveData<Boolean> playingState;
    public boolean autoPlay;
    /**
     * Shared by every page and flipped by ControlsToggleClickListener; starts as false.
     */
    public boolean controlsVisible;
    public long lastPlayTime;
    /**
     * Passed to the bottom bar on each type-3 bind; it stays 0 unless set from outside.
     */
    public int actionBarHeight;
    public int lastPosition;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    /**
     * Holds only the item view; child views are looked up by id on every bind.
     */
    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public MediaViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Lets the list diff tell an item that stayed in place apart from one whose contents changed.
     */
    public static final class MediaDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Contents match only when the two items are equal by equals, with two nulls counted
            // as equal.
            return Intrinsics.areEqual((MomentsMediaItem) oldItem, (MomentsMediaItem) newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            MomentsMediaItem oldMedia = (MomentsMediaItem) oldItem;
            MomentsMediaItem newMedia = (MomentsMediaItem) newItem;
            // Identity is the URI string: two items with the same URI are treated as one item even
            // if their other fields differ.
            return oldMedia.uri.contentEquals(newMedia.uri);
        }
    }

    public MediaListAdapter(Context context) {
        super(new MediaDiffCallback());
        this.context = context;
        this.autoPlay = true;
        this.playingState = new MutableLiveData<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            IntLog.log("onBindViewHolder ", position, tag);
        }
        MomentsMediaItem item = (MomentsMediaItem) getItem(position);
        View itemView = viewHolder.itemView;
        StyledPlayerView playerView = (StyledPlayerView) itemView.findViewById(R.id.media_player_view);
        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.media_image);
        int mediaType = item.type;
        // Type 3 takes the player branch, where both the player and image views are hidden here
        // and only the player's controls are wired. Any other type is shown as an image.
        if (mediaType == 3) {
            this.playingState.postValue(Boolean.FALSE);
            playerView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            LinearLayout centerControls = (LinearLayout) playerView.findViewById(R.id.exo_center_controls);
            FrameLayout bottomBar = (FrameLayout) playerView.findViewById(R.id.exo_bottom_bar);
            View shareButton = (ImageButton) bottomBar.findViewById(R.id.btn_vdo_share);
            View deleteButton = (ImageButton) bottomBar.findViewById(R.id.btn_vdo_delete);
            View playPauseButton = (ImageButton) centerControls.findViewById(R.id.exo_play_pause);
            String utilsTag = ViewUtils.TAG;
            ViewUtils.applyBarHeight(bottomBar, this.actionBarHeight);
            // Hides the player's built-in controller on each bind. The center controls and bottom
            // bar are shown or hidden separately by ControlsToggleClickListener.
            playerView.hideController();
            playPauseButton.setOnClickListener(new PlayPauseClickListener(playerView, this));
            playerView.setOnClickListener(new ControlsToggleClickListener(this, centerControls, bottomBar));
            shareButton.setOnClickListener(new MediaPermissionClickListener(1, this));
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        } else {
            try {
                MutableLiveData<Boolean> playingState = this.playingState;
                Boolean value = Boolean.TRUE;
                playingState.postValue(value);
                imageView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                // Allows zooming up to 5 times the base scale.
                imageView.setMaximumScale(5.0F);
                // Passing the photo view itself makes CornerDetectionClickListener act as a matrix
                // listener, which lets the pager take edge drags only at minimum zoom.
                imageView.setOnMatrixChangeListener(new CornerDetectionClickListener(imageView));
                imageView.setOnClickListener(new ToggleClickListener(3, this));
                BaseRequestOptions request = Glide.with(this.context).load(Uri.parse(item.uri));
                // GIF animation is turned off so only a still frame is drawn, and the decoded
                // resource is disk-cached so a page can be reloaded without decoding again.
                RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.set(GifOptions.DISABLE_ANIMATION, value))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                // A 100 ms cross-fade blends the loaded image in over whatever the view showed
                // before.
                transition.crossFade(100);
                builder.transition(transition).into(imageView);
            } catch (Exception e) {
                Log.e(tag, "file not found exception ");
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreateViewHolder");
        }
        String utilsTag = ViewUtils.TAG;
        Context context = parent.getContext();
        // Inflates from a context wrapped by ViewUtils.wrapContext rather than the parent's own
        // context. attachToRoot is false because RecyclerView adds the view itself.
        View viewInflate = LayoutInflater.from(ViewUtils.wrapContext(context)).inflate(R.layout.media_view_item, parent, false);
        return new MediaViewHolder(viewInflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onViewAttachedToWindow");
        }
        PhotoView photoView = (PhotoView) mediaViewHolder.itemView.findViewById(R.id.media_image);
        // Runs for every item type, so each attached page reloads its image and makes the photo
        // view visible, whatever visibility was set at bind.
        int position = mediaViewHolder.getBindingAdapterPosition();
        MomentsMediaItem momentsMediaItem = (MomentsMediaItem) getItem(position);
        BaseRequestOptions request = Glide.with(this.context).load(Uri.parse(momentsMediaItem.uri));
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        transition.crossFade(100);
        builder.transition(transition).into(photoView);
        photoView.setVisibility(View.VISIBLE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        RecyclerView.ViewHolder mediaViewHolder = (MediaViewHolder) holder;
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            Log.d(tag, "onViewDetachedFromWindow");
        }
        // After logging, the detached page's player view is given a null player, so it stops
        // showing any player's output.
        if (debug) {
            Log.d(tag, "detachPlayer");
        }
        ((StyledPlayerView) mediaViewHolder.itemView.findViewById(R.id.media_player_view)).setPlayer(null);
    }

    /**
     * Typed accessor that casts the stored item to MomentsMediaItem.
     */
    public final MomentsMediaItem getMediaItem(final int position) {
        Object object = getItem(position);
        return (MomentsMediaItem) object;
    }
}
