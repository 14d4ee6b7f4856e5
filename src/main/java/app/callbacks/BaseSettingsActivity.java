package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the app's injected activity bases. It adds nothing to AppCompatActivity;
 * the bases extend it so every injected screen gets the AppCompat theme, action bar, dialogs and
 * fragment support.
 */
public abstract class BaseSettingsActivity extends AppCompatActivity {
}
