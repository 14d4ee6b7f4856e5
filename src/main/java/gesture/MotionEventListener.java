/*
 * Callback that receives each motion event a gesture detector's receiver dispatches.
 */
package gesture;

import android.view.MotionEvent;

public interface MotionEventListener {
    void onMotionEvent(MotionEvent event);
}
