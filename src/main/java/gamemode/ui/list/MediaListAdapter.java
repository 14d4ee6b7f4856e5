package gamemode.ui.list;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.g0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.z_2;

import app.callbacks.MediaPermissionClickListener;
import io.getstream.photoview.PhotoView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import listeners.IndexedClickListener;
import logging.IntLog;
import app.adapter.MomentsMediaItem;
import u4.s0_2;

/**
 * Pages through media items. Items of type 3 take the player branch, and every other type is
 * loaded as a zoomable image.
 */
public final class MediaListAdapter extends z_2 {
    public final Context context;
    public ac.l_2<? super Boolean, pb.l_2> onControlsToggled;
    public ac.l_2<? super Boolean, pb.l_2> onDeleteRequest;
    public static final String TAG;
    public s0_2 player;
    public final g0_2<Boolean> playingState;
    public boolean autoPlay;
    public boolean controlsVisible;
    public long lastPlayTime;
    public int actionBarHeight;
    public int lastPosition;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public final class MediaViewHolder extends RecyclerView.c0_2 {
        public static final int VIEW_TYPE = 0;

        public MediaViewHolder(View view) {
            super(view);
        }
    }

    public static final class MediaDiffCallback extends androidx.recyclerview.widget.r_2.e_2 {
        @Override
        public final boolean a(Object oldItem, Object newItem) {
            // Two items count as having the same content when their uri strings match exactly.
            return bc.l_2.b((MomentsMediaItem) oldItem, (MomentsMediaItem) newItem);
        }

        @Override
        public final boolean b(Object oldItem, Object newItem) {
            MomentsMediaItem oldMedia = (MomentsMediaItem) oldItem;
            MomentsMediaItem newMedia = (MomentsMediaItem) newItem;
            return oldMedia.uri.contentEquals(newMedia.uri);
        }
    }

    public MediaListAdapter(Context context) {
        super(new MediaDiffCallback());
        this.context = context;
        // Auto play starts on for a new adapter.
        this.autoPlay = true;
        this.playingState = new g0_2<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final void j(RecyclerView.c0_2 holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            IntLog.log("onBindViewHolder ", position, tag);
        }
        // The item is looked up by the adapter position handed to this bind.
        MomentsMediaItem item = (MomentsMediaItem) d.f.get(position);
        View itemView = viewHolder.a;
        StyledPlayerView playerView = (StyledPlayerView) itemView.findViewById(R.id.media_player_view);
        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.media_image);
        int mediaType = item.type;
        // This branch sets playingState to false and rewires the player controls on every bind, so
        // a recycled view never keeps listeners from an earlier item.
        if (mediaType == 3) {
            this.playingState.i(Boolean.FALSE);
            playerView.setVisibility(8);
            imageView.setVisibility(8);
            LinearLayout centerControls = (LinearLayout) playerView.findViewById(R.id.exo_center_controls);
            FrameLayout bottomBar = (FrameLayout) playerView.findViewById(R.id.exo_bottom_bar);
            View shareButton = (ImageButton) bottomBar.findViewById(R.id.btn_vdo_share);
            View deleteButton = (ImageButton) bottomBar.findViewById(R.id.btn_vdo_delete);
            View playPauseButton = (ImageButton) centerControls.findViewById(R.id.exo_play_pause);
            String utilsTag = ViewUtils.TAG;
            // The bottom bar takes actionBarHeight, so that value must be set before binding for
            // it to take effect.
            ViewUtils.applyBarHeight(bottomBar, this.actionBarHeight);
            com.google.android.exoplayer2.ui.c_2 controller = playerView.t;
            if (controller != null) {
                controller.g();
            }
            // All four listeners capture this adapter, so callbacks and the shared controls flag
            // live on the adapter, not on the row.
            playPauseButton.setOnClickListener(new PlayPauseClickListener(playerView, this));
            playerView.setOnClickListener(new ControlsToggleClickListener(this, centerControls, bottomBar));
            shareButton.setOnClickListener(new MediaPermissionClickListener(1, this));
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        } else {
            // Any exception while setting up the image is logged, and the row is left as it is
            // instead of failing the bind.
            try {
                g0_2<Boolean> playingState = this.playingState;
                Boolean value = Boolean.TRUE;
                playingState.i(value);
                imageView.setVisibility(0);
                playerView.setVisibility(8);
                // Pinch zoom is capped at 5 times the base scale.
                imageView.setMaximumScale(5.0F);
                imageView.setOnMatrixChangeListener(new CornerDetectionClickListener(imageView));
                imageView.setOnClickListener(new IndexedClickListener(3, this));
                m4.a_2 request = com.bumptech.glide.b_2.d(this.context).n(Uri.parse(item.uri));
                com.bumptech.glide.l_2 builder = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) request.o(h4.h_2.b, value))
                        .d(w3.l_2.d);
                f4.d_2 transition = new f4.d_2();
                transition.k = new o4.a_2(100);
                builder.E(transition).A(imageView);
            } catch (Exception e) {
                Log.e(tag, "file not found exception ");
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final RecyclerView.c0_2 k(RecyclerView parent, int viewType) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreateViewHolder");
        }
        String utilsTag = ViewUtils.TAG;
        Context context = parent.getContext();
        View viewInflate = LayoutInflater.from(ViewUtils.wrapContext(context)).inflate(R.layout.media_view_item, parent, false);
        return new MediaViewHolder(viewInflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final void n(RecyclerView.c0_2 holder) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onViewAttachedToWindow");
        }
        PhotoView photoView = (PhotoView) mediaViewHolder.a.findViewById(R.id.media_image);
        int position = mediaViewHolder.d();
        MomentsMediaItem momentsMediaItem = (MomentsMediaItem) d.f.get(position);
        m4.a_2 request = com.bumptech.glide.b_2.d(this.context).n(Uri.parse(momentsMediaItem.uri));
        com.bumptech.glide.l_2 builder = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) request.o(h4.h_2.b, Boolean.TRUE))
                .d(w3.l_2.d);
        f4.d_2 transition = new f4.d_2();
        transition.k = new o4.a_2(100);
        builder.E(transition).A(photoView);
        photoView.setVisibility(0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final void o(RecyclerView.c0_2 holder) {
        RecyclerView.c0_2 mediaViewHolder = (MediaViewHolder) holder;
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            Log.d(tag, "onViewDetachedFromWindow");
        }
        if (debug) {
            Log.d(tag, "detachPlayer");
        }
        ((StyledPlayerView) mediaViewHolder.a.findViewById(R.id.media_player_view)).setPlayer(null);
    }

    /**
     * Returns the item at an adapter position from the same list the binds read.
     */
    public final MomentsMediaItem getMediaItem(final int position) {
        Object object = d.f.get(position);
        return (MomentsMediaItem) object;
    }
}
