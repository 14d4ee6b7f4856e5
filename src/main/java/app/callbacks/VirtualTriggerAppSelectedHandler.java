/*
 * Kotlin one-argument function called with a selected app's package name. It packs that package
 * and the app name looked up through the fragment's game list manager into a Bundle, then
 * navigates from the VirtualTriggerFragment to the control-setting destination with those
 * arguments. It returns Unit.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.VirtualTriggerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VirtualTriggerAppSelectedHandler extends Lambda implements Function1 {
    public final VirtualTriggerFragment fragment;

    public VirtualTriggerAppSelectedHandler(VirtualTriggerFragment virtualTriggerFragment) {
        super(1);
        this.fragment = virtualTriggerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException, and a null one fails the parameter
        // check that follows.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "pkg");
        if (DebugFlags.DEBUG) {
            Log.d(VirtualTriggerFragment.TAG, "setOnClickListener: ".concat(str));
        }
        Bundle bundle = new Bundle();
        VirtualTriggerFragment virtualTriggerFragment = this.fragment;
        // The keys app_name and package_name become the destination's arguments, so renaming
        // either one must also change the place where it is read.
        bundle.putString("app_name", virtualTriggerFragment.mGameListManager.getAppName(str));
        bundle.putString("package_name", str);
        // Called outside the try, so an IllegalStateException from findNavController is not caught
        // there.
        NavController navController = NavHostFragment.findNavController(virtualTriggerFragment);
        Intrinsics.checkNotNullParameter(navController, "<this>");
        // An IllegalArgumentException from navigate is logged and dropped, so a failed navigation
        // never crashes the tap.
        try {
            navController.navigate(R.id.virtualTriggerControlSettingFragment, bundle);
        } catch (IllegalArgumentException unused) {
            Log.e(ViewUtils.TAG, "Can not navigate to destination");
        }
        return Unit.INSTANCE;
    }
}
