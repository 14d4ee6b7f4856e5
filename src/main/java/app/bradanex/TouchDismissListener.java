/*
 * On any touch it asks the host to close the toolkit, and it always consumes the event.
 */
package app.bradanex;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDismissListener implements View.OnTouchListener {
    public final H5ToolkitView fragment;

    public TouchDismissListener(H5ToolkitView fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event of a gesture, not only the first, calls the close callback. With no callback
        // set, the touch is still consumed.
        if (fragment.onToolkitCloseListener != null) fragment.onToolkitCloseListener.invoke();
        return true;
    }
}
