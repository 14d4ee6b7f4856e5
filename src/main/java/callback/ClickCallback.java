package callback;

import android.view.View;

/**
 * Click listener of a data binding: a click on the bound view is handed to the binding with the
 * number the binding gave this listener, so one binding can tell its buttons apart.
 */
public final class ClickCallback implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    /**
     * The binding that receives the clicks of its views.
     */
    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId);
    }

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View view) {
        this.handler._internalCallbackOnClick(this.sourceId);
    }
}
