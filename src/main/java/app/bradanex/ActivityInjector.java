package app.bradanex;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

public final class ActivityInjector implements OnContextAvailableListener {
    public final BaseInjectedActivity activity;

    public ActivityInjector(BaseInjectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The injected flag makes the attach run only once, even if this callback fires again. The
        // cast requires the activity to be an BradaNexActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityAttachListener)activity.generatedComponent()).attachActivity(
                    (BradaNexActivity) activity);
        }
    }
}
