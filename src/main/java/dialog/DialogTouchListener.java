/*
 * Forwards touches that fall outside a dialog's content area to the dialog, and lets touches
 * inside pass through unhandled.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;

    public DialogTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        Context context = dialog.getContext();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        viewConfiguration.getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // The content bounds are shifted by the rect's left and top. Example: content at 0,0 sized
        // 300x200, with left 50 and top 100, gives 50,100 to 350,300. A touch at 60,120 is then
        // inside and returns false.
        RectF bounds = new RectF(
                content.getLeft() + left,
                content.getTop() + top,
                content.getLeft() + left + content.getWidth(),
                content.getTop() + top + content.getHeight());

        if (bounds.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // Touches outside the content are forwarded to the dialog as outside events
        MotionEvent event = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            event.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        view.performClick();
        boolean handled = dialog.onTouchEvent(event);
        event.recycle();
        return handled;
    }
}
