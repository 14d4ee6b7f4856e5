/*
 * Click listener whose onClick ignores the view and performs no action.
 */
package app.callbacks;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public NoopClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
