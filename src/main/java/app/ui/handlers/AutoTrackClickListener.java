package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class AutoTrackClickListener implements View.OnClickListener {
    public final StyledPlayerControlView.TextTrackSelectionAdapter owner;

    public AutoTrackClickListener(StyledPlayerControlView.TextTrackSelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.TextTrackSelectionAdapter owner = this.owner;
        StyledPlayerControlView controlView = owner.this$0;
        Player player = controlView.player;
        // Without a player, or when isCommandAvailable(29) is false, the click is ignored and the
        // popup stays open.
        if (player != null && player.isCommandAvailable(29)) {
            TrackSelectionParameters parameters = controlView.player.getTrackSelectionParameters();
            controlView.player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
            controlView.settingsWindow.dismiss();
        }
    }
}
