/*
 * Mirrors each emitted set of package names into the controller's enabledPackages.
 */
package overlay.coroutines;

import androidx.lifecycle.Observer;

import com.motorola.gamemode.overlay.ToolkitOverlayController;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class WindowSetObserver implements Observer {
    public final ToolkitOverlayController owner;

    public WindowSetObserver(ToolkitOverlayController controller) {
        this.owner = controller;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a HashSet: anything else throws ClassCastException, and a null set
        // fails the check below.
        HashSet<String> set = (HashSet)obj;

        ToolkitOverlayController controller = owner;

        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(set, "it");

        // Clearing before adding makes the collection an exact copy, so packages missing from the
        // new set are dropped.
        controller.enabledPackages.clear();
        controller.enabledPackages.addAll(set);
    }
}
