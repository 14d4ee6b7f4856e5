package overlay.coroutines;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;

/**
 * Closes the restore activity, with its task, when the snackbar callback fires, but only while
 * isActive is still set.
 */
public final class TrashSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final MomentsTrashRestoreActivity activity;

    public TrashSnackbarCallback(MomentsTrashRestoreActivity momentsTrashRestoreActivity) {
        this.activity = momentsTrashRestoreActivity;
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void onDismissed(Snackbar snackbar, int event) {
        if (this.activity.isActive()) {
            this.activity.finishAndRemoveTask();
        }
    }
}
