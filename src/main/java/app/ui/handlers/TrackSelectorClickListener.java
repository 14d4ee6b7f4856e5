package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.c_2;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.gamemode.R;

import app.gamemode.panel.OverlaySettingsAdapter2;

import j6.b0_2;

import m6.m0_2;

import u4.o2_2;

import bc.l_2;

/**
 * Shared click handler: kind picks the action, and target must have the type that action casts to,
 * or the click fails with ClassCastException.
 */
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
            case 0:
                c_2.a_2 owner = (c_2.a_2) obj;
                c_2 controlView = owner.this$0$;
                o2_2 player = controlView.r0;
                // Without a player, or when D(29) is false, nothing changes and the popup stays
                // open.
                if (player != null && player.D(29)) {
                    b0_2 parameters = controlView.r0.Q();
                    o2_2 player2 = controlView.r0;
                    int i2 = m0_2.a;
                    player2.T(parameters.a().b(1).g(1).a());
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings summary shows the auto label, so the menu matches the
                    // reset just applied.
                    controlView.p.e[1] = string;
                    controlView.u.dismiss();
                    return;
                }
                return;
            default:
                OverlaySettingsAdapter2.OverlaySettingsViewHolder overlaySettingsViewHolder = (OverlaySettingsAdapter2.OverlaySettingsViewHolder) obj;
                int i3 = OverlaySettingsAdapter2.OverlaySettingsViewHolder.VIEW_TYPE;
                l_2.f(overlaySettingsViewHolder, "this$0");
                MaterialSwitch materialSwitch = overlaySettingsViewHolder.toggleSwitch;
                // A click anywhere on the row flips the switch, so the whole row works as the
                // toggle.
                materialSwitch.setChecked(!materialSwitch.isChecked());
                return;
        }
    }
}
