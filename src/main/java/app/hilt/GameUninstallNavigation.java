/*
 * Called with a game's package and app name. It navigates from the uninstall screen to the moments
 * screen with both names in the arguments, then records the moments-page launch for that package.
 * A failed navigation is only logged, and the tracking still runs afterwards.
 */
package app.hilt;

import android.os.Bundle;
import android.util.Log;

import com.motorola.gamemode.R;
import app.collections.NavigationUtils;
import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;

import app.moments.MomentsInstruHelper;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameUninstallNavigation extends Lambda implements Function2 {
    public final GameUninstallFragment fragment;

    public GameUninstallNavigation(GameUninstallFragment gameUninstallFragment) {
        super(2);
        this.fragment = gameUninstallFragment;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        Intrinsics.checkNotNullParameter(str, "packageName");
        Intrinsics.checkNotNullParameter(str2, "appName");
        String tag = NavigationUtils.TAG;
        GameUninstallFragment gameUninstallFragment = this.fragment;
        // findNavController sits outside the try, so a fragment with no navigation host throws
        // past the catch.
        NavController navController = NavHostFragment.findNavController(gameUninstallFragment);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package_name_tag", str);
            bundle.putString("app_name_tag", str2);
            bundle.putInt("screen_type", 1);
            navController.navigate(R.id.action_launch_mymoments_fragment, bundle);
        } catch (IllegalArgumentException e) {
            Log.e(NavigationUtils.TAG, "Can not navigate to destination");
        }
        MomentsInstruHelper momentsInstruHelper = gameUninstallFragment.spacer;
        // A missing helper throws the uninitialized-property error; the throw null after it is
        // never reached.
        if (momentsInstruHelper != null) {
            momentsInstruHelper.trackMomentsPageLaunch(str);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMomentsInstruHelper");
        throw null;
    }
}
