/*
 * Click handler whose switch has only a default branch, so every kind flips the toggle of an
 * OverlaySettingsViewHolder target: a checked switch becomes unchecked and an unchecked one
 * becomes checked. The target must be that view holder type, because checkNotNullParameter throws
 * on null and the cast fails for any other type.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.gamemode.R;

import kotlin.jvm.internal.Intrinsics;

import app.gamemode.panel.OverlaySettingsAdapter2;

public final class TrackSelectorClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public TrackSelectorClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                OverlaySettingsAdapter2.OverlaySettingsViewHolder overlaySettingsViewHolder = (OverlaySettingsAdapter2.OverlaySettingsViewHolder) obj;
                int i3 = OverlaySettingsAdapter2.OverlaySettingsViewHolder.viewType;
                Intrinsics.checkNotNullParameter(overlaySettingsViewHolder, "this$0");
                MaterialSwitch materialSwitch = overlaySettingsViewHolder.toggle;
                // Because setChecked is given the negated state, any checked-change listener on
                // the switch fires just as it does for a user tap.
                materialSwitch.setChecked(!materialSwitch.isChecked());
                return;
        }
    }
}
