/*
 * Runs member injection for an InjectableActivity on the first context-available callback. The
 * injectionDone flag turns later callbacks into no-ops. Because the activity is cast to
 * MomentsTrashRestoreActivity, any other subclass fails here with ClassCastException.
 */
package overlay.coroutines;

import android.content.Context;
import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ComponentInjectionListener implements OnContextAvailableListener {
    public final InjectableActivity owner;

    public ComponentInjectionListener(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context ctx) {
        final InjectableActivity activity = owner;
        if (!activity.injectionDone) {
            activity.injectionDone = true;
            // generatedComponent builds the component manager lazily, so the first call here
            // creates it.
            TrashRestoreCallback injector = (TrashRestoreCallback) activity.generatedComponent();
            injector.onTrashRestored((MomentsTrashRestoreActivity) activity);
        }
    }

}
