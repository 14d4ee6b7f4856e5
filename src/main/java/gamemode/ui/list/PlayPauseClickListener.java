/*
 * Toggles playback of whatever player is attached to a page's player view, then posts a value to
 * the adapter's playingState.
 */
package gamemode.ui.list;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final StyledPlayerView playerView;
    public final MediaListAdapter adapter;

    public PlayPauseClickListener(StyledPlayerView playerView, MediaListAdapter adapter) {
        this.playerView = playerView;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        MediaListAdapter adapter = this.adapter;
        StyledPlayerView playerView = this.playerView;
        Player player = playerView.getPlayer();
        if (player != null) {
            // Flipping playWhenReady pauses a playing player or resumes a paused one; with no
            // player attached, the tap changes nothing.
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        Player currentPlayer = playerView.getPlayer();
        if (currentPlayer != null) {
            // Posts the negation of isPlaying as read right after the toggle.
            adapter.playingState.postValue(!currentPlayer.isPlaying());
        }
    }
}
