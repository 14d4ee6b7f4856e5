/*
 * Click handler that acts only when the player's D(29) check passes. It rebuilds the player's Q()
 * parameters, adding a new a0_2 built from the source and the track's b indices and passing
 * track.a.l.m to g, then hands the result to T. It then calls the owner's t with track.c and
 * dismisses the control view's u.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.c_2;

import j6.a0_2;
import j6.b0_2;

import app.collections.j0_2;
import app.collections.s_2;

import u4.o2_2;

import x5.w0_2;

public final class TrackOverrideClickListener implements View.OnClickListener {

    public final c_2.k_2 owner;
    public final c_2.j_2 track;
    public final o2_2 player;
    public final w0_2 source;

    public TrackOverrideClickListener(c_2.k_2 owner, o2_2 player, w0_2 source, c_2.j_2 track) {
        this.owner = owner;
        this.player = player;
        this.source = source;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        c_2.k_2 owner = this.owner;
        owner.getClass();
        o2_2 player = this.player;
        // When D(29) is false nothing changes, and the dismissal is skipped as well.
        if (player.D(29)) {
            b0_2.a_2 builder = player.Q().a();
            Object defaults = a0_2.m;
            c_2.j_2 track = this.track;
            j0_2 trackIndices = s_2.p(track.b);
            w0_2 source = this.source;
            player.T(builder.f(new a0_2(source, trackIndices)).g(track.a.l.m).a());
            owner.t(track.c);
            c_2 controlView = owner.this$0;
            controlView.u.dismiss();
        }
    }
}
