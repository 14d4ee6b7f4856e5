/*
 * Starts a reload of the fragment's moments, throttled by a timestamp kept on the fragment.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

public final class MomentsRefreshAction extends bc.m_2 implements ac.a_2 {
    public final MyMomentsFragment fragment;

    public MomentsRefreshAction(MyMomentsFragment myMomentsFragment) {
        super(0);
        this.fragment = myMomentsFragment;
    }

    @Override // ac.a_2
    public final Object d() {
        // Reload at most once every five seconds
        if (System.currentTimeMillis() - this.fragment.secondTimestamp > 5000L) {
            // The timestamp is updated before the load starts, so calls at t and t+3 s produce a
            // single load.
            this.fragment.secondTimestamp = System.currentTimeMillis();
            j8.b_2.i(kc.b0_2.a(kc.n0_2.b), null, new MomentsLoadCoroutine(this.fragment, null), 3);
        }
        return pb.l_2.a;
    }
}
