/*
 * Click handler bound to one index of its owner's e array. When that index differs from the
 * owner's f, e[index] is passed to c_2.b. The control view's u is dismissed in either case.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.exoplayer2.ui.c_2;

public final class TrackOptionClickListener implements View.OnClickListener {

    public final c_2.d_2 owner;
    public final int index;

    public TrackOptionClickListener(c_2.d_2 owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        c_2.d_2 owner = this.owner;
        int i = owner.f;
        int i2 = this.index;
        c_2 controlView = owner.this$0;
        if (i2 != i) {
            c_2.b(controlView, owner.e[i2]);
        }
        controlView.u.dismiss();
    }
}
