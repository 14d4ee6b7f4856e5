/*
 * Prepares the shortcut screen once its binding arrives, as a Kotlin one-argument function. It
 * stores the binding on the ToolkitOverlayController and detaches the adapter from the freeform
 * list. It then sets a grid layout on the shortcut recycler view and asks the overlay helper to
 * load the stored profile with the controller. Last, it sets side-panel blur from the window
 * manager's cross-window blur setting. It returns Unit.
 */
package overlay.coroutines;

import android.util.Log;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DetailHeaderBinding;
import app.binding.ShortcutScreenBinding;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShortcutScreenSetup extends Lambda implements Function1 {
    public final ToolkitOverlayController controller;

    public ShortcutScreenSetup(ToolkitOverlayController toolkitOverlayController) {
        super(1);
        this.controller = toolkitOverlayController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ShortcutScreenBinding shortcutScreenBinding = (ShortcutScreenBinding) obj;
        Intrinsics.checkNotNullParameter(shortcutScreenBinding, "shortcutScreenBinding");
        ToolkitOverlayController toolkitOverlayController = this.controller;
        toolkitOverlayController.getClass();
        if (DebugFlags.DEBUG) {
            Log.d(ToolkitOverlayController.TAG, "setupShortcutScreen: ");
        }
        toolkitOverlayController.mainBinding = shortcutScreenBinding;
        DetailHeaderBinding detailHeaderBinding = toolkitOverlayController.freeformBinding;
        RecyclerView recyclerView = null;
        RecyclerView freeformRecyclerView;
        if (detailHeaderBinding != null) {
            freeformRecyclerView = detailHeaderBinding.listView;
        } else {
            freeformRecyclerView = null;
        }
        if (freeformRecyclerView != null) {
            // This runs only if a freeform binding was stored earlier; with a null adapter, that
            // list shows no items while the shortcut screen is set up.
            freeformRecyclerView.setAdapter(null);
        }
        // Two columns when labels are shown, three when not. Example: labels on gives
        // GridLayoutManager(context, 2).
        int spanCount = toolkitOverlayController.getPreferenceManager().isToolkitLabelsShown() ? 2 : 3;
        // Read back from the field just set from the checked argument, so it is non-null here.
        ShortcutScreenBinding shortcutScreenBinding2 = toolkitOverlayController.mainBinding;
        if (shortcutScreenBinding2 != null) {
            recyclerView = shortcutScreenBinding2.recyclerView;
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(toolkitOverlayController.context, spanCount));
        }
        toolkitOverlayController.getOverlayHelper().loadProfile(toolkitOverlayController.getPreferenceManager().getProfile(), toolkitOverlayController, false);
        WindowManager windowManager = toolkitOverlayController.windowManager;
        // Blur is off when there is no window manager or when cross-window blur is disabled on the
        // device.
        toolkitOverlayController.setUpSidePanelBlur(windowManager != null && windowManager.isCrossWindowBlurEnabled());
        return Unit.INSTANCE;
    }
}
