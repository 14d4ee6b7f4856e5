package overlay.coroutines;

import android.content.SharedPreferences;
import android.util.Log;
import app.gamemode.system.BuildFlags;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.OverlayService;
import text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Key-change handler for the freeform package pref.
 * On a package change, shows or hides the virtual buttons.
 */
public final class FreeformPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final OverlayService service;

    public FreeformPrefListener(OverlayService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        OverlayService svc = this.service;

        // Changes to any other key are ignored.
        if (Intrinsics.areEqual(key, "key_freeform_package_name")) {
            String freeformPackageName = svc.getPreferenceManager().getFreeformPackageName();
            if (DebugFlags.DEBUG) {
                Log.d(OverlayService.TAG, StringFormatter.format("freeform package changed: ", freeformPackageName));
            }
            // On Android 13 and later the change is only logged, and the virtual buttons are left
            // as they are.
            if (!BuildFlags.isAndroid13OrLater) {
                // A null name, or one for which StringsKt.isBlank returns true, counts as unset and shows
                // the buttons. Any other name hides them.
                boolean freeformUnset = freeformPackageName == null || StringsKt.isBlank(freeformPackageName);
                VirtualButtonController vbMgr = svc.getVirtualTriggerManager();
                if (freeformUnset) {
                    vbMgr.showVirtualButtons();
                } else {
                    vbMgr.hideVirtualButtons();
                }
            }
        }
    }
}
