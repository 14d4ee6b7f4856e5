/*
 * Copies a compound button's checked state into the shared static flag AppIconUtils.skipAddAppIcon
 * each time it changes.
 */
package app.callbacks;

import android.widget.CompoundButton;

public final class FlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppIconUtils.skipAddAppIcon = isChecked;
    }
}
