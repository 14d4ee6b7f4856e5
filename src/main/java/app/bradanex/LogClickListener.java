package app.bradanex;

import android.view.View;

/**
 * Empty handler; attaching it makes a view take clicks so they do nothing.
 */
public final class LogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Consumes the click without any action
    }
}
