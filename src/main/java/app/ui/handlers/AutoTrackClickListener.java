/*
 * Click handler that reads the r0 field of the enclosing control view and, only when it is
 * non-null and its D(29) check passes, takes Q(), rebuilds it through a().b(3).e().a(), passes the
 * result to T, and dismisses the control view's u.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.c_2;

import j6.b0_2;

import u4.o2_2;

public final class AutoTrackClickListener implements View.OnClickListener {
    public final c_2.i owner;

    public AutoTrackClickListener(c_2.i owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        c_2.i owner = this.owner;
        c_2 controlView = owner.this$0$;
        o2_2 player = controlView.r0;
        if (player != null && player.D(29)) {
            b0_2 parameters = controlView.r0.Q();
            controlView.r0.T(parameters.a().b(3).e().a());
            controlView.u.dismiss();
        }
    }
}
