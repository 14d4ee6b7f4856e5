package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.common.collect.ImmutableList;

public final class TrackOverrideClickListener implements View.OnClickListener {

    public final StyledPlayerControlView.TrackSelectionAdapter owner;
    public final StyledPlayerControlView.TrackInformation track;
    public final Player player;
    public final TrackGroup source;

    public TrackOverrideClickListener(StyledPlayerControlView.TrackSelectionAdapter owner, Player player, TrackGroup source, StyledPlayerControlView.TrackInformation track) {
        this.owner = owner;
        this.player = player;
        this.source = source;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.TrackSelectionAdapter owner = this.owner;
        // getClass() makes a null owner fail here, before the player is touched.
        owner.getClass();
        Player player = this.player;
        // Same guard as the other track handlers: no parameter change and no dismiss when
        // isCommandAvailable(29) is false.
        if (player.isCommandAvailable(29)) {
            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
            Object defaults = TrackSelectionOverride.CREATOR;
            StyledPlayerControlView.TrackInformation track = this.track;
            ImmutableList trackIndices = ImmutableList.of(track.trackIndex);
            TrackGroup source = this.source;
            // Both the override built from source and the track's indices and the re-enabled track
            // type go through one builder, so a single setTrackSelectionParameters call applies
            // them together.
            player.setTrackSelectionParameters(builder.setOverrideForType(new TrackSelectionOverride(source, trackIndices)).setTrackTypeDisabled(track.trackGroup.getType(), false).build());
            // onTrackSelection runs with track.trackName only after the new parameters are
            // applied.
            owner.onTrackSelection(track.trackName);
            StyledPlayerControlView controlView = owner.this$0;
            controlView.settingsWindow.dismiss();
        }
    }
}
