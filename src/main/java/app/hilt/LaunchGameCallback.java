/*
 * Handles a tap on a game in MyGamesFragment, given its package name. It either opens the per-game
 * destination through the fragment's NavController or starts the game directly, depending on
 * freeform mode.
 */
package app.hilt;

import android.os.Bundle;
import android.util.Log;

import app.moments.MomentsInstruHelper;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchGameCallback extends Lambda implements Function1 {
        public final MyGamesFragment fragment;

        public LaunchGameCallback(MyGamesFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

    @Override
    public final Object invoke(Object data) {
        String pkgName = (String) data;
        Intrinsics.checkNotNullParameter(pkgName, "packageName");
        String viewUtilsTag = ViewUtils.TAG;
        // Outside freeform mode, navigates with action_launch_gsfragment and records a moments
        // page launch. In freeform mode the game itself starts, as from its play button.
        if (!ViewUtils.isFreeformMode(this.fragment.requireContext())) {
            NavController controller = NavHostFragment.findNavController(this.fragment);
            Intrinsics.checkNotNullParameter(controller, "<this>");
            try {
                Bundle b1 = new Bundle();
                // The destination receives the package name under the packageName argument key.
                b1.putString("packageName", pkgName);
                controller.navigate(R.id.action_launch_gsfragment, b1);
            } catch (IllegalArgumentException unused) {
                Log.e(ViewUtils.TAG, "Can not navigate to destination");
            }
            MomentsInstruHelper momentsInstruHelper = this.fragment.momentsHelper;
            if (momentsInstruHelper != null) {
                momentsInstruHelper.trackMomentsPageLaunch(pkgName);
            } else {
                // A null momentsHelper throws Kotlin's uninitialized-property exception after
                // navigation was already attempted.
                Intrinsics.throwUninitializedPropertyAccessException("mMomentsInstruHelper");
                throw null;
            }
        } else {
            // Freeform mode skips both navigation and moments tracking.
            this.fragment.launchGame(pkgName);
        }
        return Unit.INSTANCE;
    }
}
