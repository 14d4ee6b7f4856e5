/*
 * Routes a click to one of three behaviours chosen by kind, and casts target to the type that
 * branch needs. Kind 0 clears the moments overlay and opens the system app-details screen for a
 * fixed package URI. Kind 1 records the virtual-button first launch in preferences; when the
 * tile's extra JSON names a package, it may also start the trigger overlay service. Any other kind
 * forwards the clicked view's id to the hub drawer's item listeners. If kind and target type do
 * not match, the cast throws ClassCastException.
 */
package overlay.coroutines;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import overlay.coroutines.OverlayManager;
import app.firstlaunch.GameModePrefs;
import app.alnetro.VirtualButtonTile;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.MomentsOverlay;
import com.motorola.gamemode.ui.launcher.view.HubDrawerNavigationView;
import features.FeatureManager;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the drawer branch.
     */
    public final int kind;
    /**
     * Must be a MomentsOverlay for kind 0, a VirtualButtonTile for kind 1 and a
     * HubDrawerNavigationView otherwise.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                final MomentsOverlay overlay = (MomentsOverlay) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // The views are removed before the settings activity is launched, so the overlay
                // is gone by the time that screen appears.
                overlay.removeAllViews();
                Intent intent = new Intent();
                String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                intent.setAction(action);
                // NEW_TASK is required when the context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String data = "package:com.motorola.gamemode";
                intent.setData(Uri.parse(data));
                Context context = overlay.context;
                context.startActivity(intent);
                break;
            }
            case 1: {
                final VirtualButtonTile tile = (VirtualButtonTile) this.target;
                Intrinsics.checkNotNullParameter(tile, "this$0");
                GameModePrefs settingsStore = tile.settingsStore;
                // getClass() only forces a null check: a null store throws NullPointerException
                // before any preference is written.
                settingsStore.getClass();
                if (DebugFlags.DEBUG) {
                    Log.d(GameModePrefs.TAG, "setIsFirstLaunch = true");
                }
                SharedPreferences prefs = settingsStore.getSharedPreferences();
                // apply() queues the write asynchronously, and the flag is stored whether or not a
                // package name is found below.
                prefs.edit().putBoolean("virtual_button_first_launch", true).apply();
                JSONObject json = tile.data.extra;
                String opt;
                try {
                    // A null json yields no package. A json without package_name makes getString
                    // throw JSONException, which is treated as no package.
                    opt = json != null ? json.getString("package_name") : null;
                } catch (JSONException e) {
                    opt = null;
                }
                // Without a package name nothing more happens: no service is started and setShowVB
                // is not called.
                if (opt != null) {
                    app.animation.OverlayManager overlay = tile.overlayManager;
                    overlay.getClass();
                    FeatureManager fm = overlay.featureManager;
                    // An uninitialized feature manager aborts the click with an exception instead
                    // of skipping the service start.
                    if (fm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                        throw null;
                    }
                    // The trigger overlay service starts only on waterfall-display devices; on
                    // other devices only the show-VB flag is set.
                    if (fm.hasWaterfallDisplay()) {
                        if (DebugFlags.DEBUG) {
                            Log.d(app.animation.OverlayManager.TAG, "startTriggerOverlayService");
                        }
                        OverlayManager controller = overlay.controller;
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mOverlayManager");
                            throw null;
                        }
                        // Sends a hide request for the toolkit through the controller before the
                        // trigger overlay is requested.
                        controller.updateToolkitVisibility(false);
                        overlay.started = false;
                        overlay.getServiceIntent().setAction("com.motorola.gamemode.ACTION_START_TRIGGER_OVERLAY");
                        overlay.getServiceIntent().putExtra("package_name", opt);
                        overlay.getServiceIntent().putExtra("has_initial_setting", false);
                        overlay.context.startService(overlay.getServiceIntent());
                        overlay.stopping = false;
                    }
                    settingsStore.setShowVB(true);
                }
                break;
            }
            default: {
                final HubDrawerNavigationView nav = (HubDrawerNavigationView) this.target;
                Intrinsics.checkNotNullParameter(nav, "this$0");
                // While the drawer is not visible, the click is dropped and no listener is told.
                if (nav.visible) {
                    int selectedId = it.getId();
                    // Each registered listener receives the same view id, in the iteration order
                    // of nav.listeners.
                    for (HubDrawerNavigationView.OnItemSelectedListener listener : nav.listeners) {
                        listener.onItemSelected(selectedId);
                    }
                    break;
                }
                break;
            }
        }
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
