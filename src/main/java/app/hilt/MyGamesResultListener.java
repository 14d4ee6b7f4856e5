package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

/**
 * Result callback for MyGamesFragment; the value it receives must be an e.a_2.
 */
public final class MyGamesResultListener implements e.b_2 {
    @Override // e.b_2
    public final void a(Object obj) {
        e.a_2 result = (e.a_2) obj;
        String str = MyGamesFragment.TAG;
        bc.l_2.f(result, "it");
    }
}
