package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class TrackOptionClickListener implements View.OnClickListener {

    public final StyledPlayerControlView.PlaybackSpeedAdapter owner;
    public final int index;

    public TrackOptionClickListener(StyledPlayerControlView.PlaybackSpeedAdapter owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.PlaybackSpeedAdapter owner = this.owner;
        int i = owner.selectedIndex;
        int i2 = this.index;
        StyledPlayerControlView controlView = owner.this$0;
        // Picking the entry that is already current skips the change, but the popup still closes.
        if (i2 != i) {
            controlView.setPlaybackSpeed(owner.playbackSpeeds[i2]);
        }
        controlView.settingsWindow.dismiss();
    }
}
