/*
 * Observes the launcher-app count. Any value other than zero shows the status text, stores the
 * count on the fragment and refreshes the scan result.
 */
package app.hilt;

import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import app.binding.GameCenterBaseBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LauncherAppsCountHandler extends Lambda implements Function1 {
    public final MyGamesFragment fragment;

    public LauncherAppsCountHandler(MyGamesFragment myGamesFragment) {
        super(1);
        this.fragment = myGamesFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        if (DebugFlags.DEBUG) {
            Log.d(MyGamesFragment.TAG, "launcherApps count: " + num);
        }
        // Zero is ignored, leaving the status text and the stored count as they were. A null value
        // passes this test and then fails the checkNotNull below.
        if (num == null || num.intValue() != 0) {
            MyGamesFragment myGamesFragment = this.fragment;
            GameCenterBaseBinding gameCenterBaseBinding = myGamesFragment.binding;
            Intrinsics.checkNotNull(gameCenterBaseBinding);
            gameCenterBaseBinding.statusText.setVisibility(View.VISIBLE);
            Intrinsics.checkNotNull(num);
            myGamesFragment.appsCount = num;
            myGamesFragment.updateScanResult();
        }
        return Unit.INSTANCE;
    }
}
