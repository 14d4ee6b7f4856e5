/*
 * Performs member injection for the owning HiltBaseActivity2 when its context becomes available,
 * and sets the owner's injected flag first so that a repeated callback does nothing. The owner
 * must really be a MediaViewerActivity, because the inject call casts it to that type.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.MediaViewerActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity2 owner;

    public ActivityContextListener(HiltBaseActivity2 hiltBaseActivity2) {
        this.owner = hiltBaseActivity2;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity2 hiltBaseActivity2 = this.owner;
        if (!hiltBaseActivity2.injected) {
            hiltBaseActivity2.injected = true;
            ((MediaViewerCallback) hiltBaseActivity2.generatedComponent()).injectMediaViewerActivity((MediaViewerActivity) hiltBaseActivity2);
        }
    }
}
