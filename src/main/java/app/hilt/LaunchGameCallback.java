package app.hilt;

import android.os.Bundle;
import android.util.Log;

import app.collections.NavigationUtils;
import app.moments.MomentsInstruHelper;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

public final class LaunchGameCallback extends bc.Lambda implements ac.Function1 {
        public final MyGamesFragment fragment;

        public LaunchGameCallback(MyGamesFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

    @Override
    public final Object invoke(Object data) {
        String pkgName = (String) data;
        bc.l_2.f(pkgName, "packageName");
        String viewUtilsTag = ViewUtils.TAG;
        // Outside freeform mode, navigates with action_launch_gsfragment and records a moments
        // page launch. In freeform mode it defers to handlePackageSelected.
        if (!ViewUtils.isFreeformMode(this.fragment.i0())) {
            r1.l_2 controller = NavigationUtils.findNavController(this.fragment);
            bc.l_2.f(controller, "<this>");
            try {
                Bundle b1 = new Bundle();
                b1.putString("packageName", pkgName);
                controller.l(R.id.action_launch_gsfragment, b1);
            } catch (IllegalArgumentException unused) {
                Log.e(ViewUtils.TAG, "Can not navigate to destination");
            }
            MomentsInstruHelper momentsInstruHelper = this.fragment.momentsInstruHelper;
            if (momentsInstruHelper != null) {
                momentsInstruHelper.TrackMomentsPageLaunch(pkgName);
            } else {
                bc.l_2.j("mMomentsInstruHelper");
                // A null momentsInstruHelper throws NullPointerException after navigation has
                // already happened.
                throw null;
            }
        } else {
            MyGamesFragment.handlePackageSelected(this.fragment, pkgName);
        }
        return pb.Unit.INSTANCE;
    }
}
