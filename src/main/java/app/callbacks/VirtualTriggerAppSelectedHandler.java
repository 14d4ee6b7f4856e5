package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.VirtualTriggerFragment;

/**
 * Receives the package name of the chosen app and opens the control setting screen for it.
 */
public final class VirtualTriggerAppSelectedHandler extends bc.m_2 implements ac.l_2 {
    public final VirtualTriggerFragment fragment;

    public VirtualTriggerAppSelectedHandler(VirtualTriggerFragment virtualTriggerFragment) {
        super(1);
        this.fragment = virtualTriggerFragment;
    }

    @Override
    public final Object c(Object obj) {
        String str = (String) obj;
        bc.l_2.f(str, "pkg");
        if (DebugFlags.DEBUG) {
            Log.d(VirtualTriggerFragment.TAG, "setOnClickListener: ".concat(str));
        }
        Bundle bundle = new Bundle();
        VirtualTriggerFragment virtualTriggerFragment = this.fragment;
        bundle.putString("app_name", virtualTriggerFragment.getGameListManager().getAppName(str));
        // The bundle carries both the display name and the raw package name.
        bundle.putString("package_name", str);
        r1.l_2 navController = o8.m_2.d(virtualTriggerFragment);
        bc.l_2.f(navController, "<this>");
        // An IllegalArgumentException from l is logged and dropped, so a failed navigation never
        // crashes the tap.
        try {
            navController.l(R.id.virtualTriggerControlSettingFragment, bundle);
        } catch (IllegalArgumentException unused) {
            Log.e(ViewUtils.TAG, "Can not navigate to destination");
        }
        return pb.l_2.a;
    }
}
