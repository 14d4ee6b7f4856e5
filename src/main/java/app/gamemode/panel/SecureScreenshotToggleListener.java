/*
 * Stores the secure-screenshot switch as a boolean under a key read from string resources, then
 * calls an optional callback with the row title. The write uses apply(), which updates the
 * in-memory preferences at once and writes to disk in the background, so the callback already sees
 * the new value.
 */
package app.gamemode.panel;

import android.widget.CompoundButton;

import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves the secure-screenshot switch, then hands the row's title to the panel's settings
 * callback.
 */
public final class SecureScreenshotToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;
    public final Function1<? super String, Unit> callback;
    public final String title;

    public SecureScreenshotToggleListener(OverlaySettingsAdapter2 owner, Function1<? super String, Unit> callback, String title) {
        this.owner = owner;
        this.callback = callback;
        this.title = title;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GameModePrefs preferenceManager = this.owner.getPreferenceManager();
        preferenceManager.getSharedPreferences().edit().putBoolean(preferenceManager.context.getString(R.string.key_secure_screenshot), isChecked).apply();
        // With no callback, only the preference changes.
        if (this.callback != null) {
            this.callback.invoke(this.title);
        }
    }
}
