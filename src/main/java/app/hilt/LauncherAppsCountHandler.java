package app.hilt;

import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import app.binding.GameCenterBaseBinding;

/**
 * Stores the launcher apps count and refreshes the footer with it.
 */
public final class LauncherAppsCountHandler extends bc.m_2 implements ac.l_2 {
    public final MyGamesFragment fragment;

    public LauncherAppsCountHandler(MyGamesFragment myGamesFragment) {
        super(1);
        this.fragment = myGamesFragment;
    }

    @Override // ac.l_2
    public final Object c(Object obj) {
        Integer num = (Integer) obj;
        if (DebugFlags.DEBUG) {
            Log.d(MyGamesFragment.TAG, "launcherApps count: " + num);
        }
        // A count of zero is ignored, so the status text and the footer are left as they are.
        if (num == null || num.intValue() != 0) {
            MyGamesFragment myGamesFragment = this.fragment;
            GameCenterBaseBinding gameCenterBaseBinding = myGamesFragment.binding;
            bc.l_2.c(gameCenterBaseBinding);
            gameCenterBaseBinding.statusText.setVisibility(0);
            bc.l_2.c(num);
            myGamesFragment.launcherAppsCount = num;
            MyGamesFragment.refreshFooter(myGamesFragment);
        }
        return pb.l_2.a;
    }
}
