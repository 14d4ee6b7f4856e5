package app.bradanex;

import android.content.Context;

import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

public final class ActivityInjector implements d.b_2 {
    public final BaseInjectedActivity activity;

    public ActivityInjector(BaseInjectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        // The injected flag makes the attach run only once, even if this callback fires again. The
        // cast requires the activity to be an BradaNexActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityAttachListener)activity.f()).attachActivity(
                    (BradaNexActivity) activity);
        }
    }
}
