/*
 * Single-method callback that receives the MomentsTrashRestoreActivity it concerns.
 */
package overlay.coroutines;

import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;

public interface TrashRestoreCallback {
    void onTrashRestored(MomentsTrashRestoreActivity activity);
}
