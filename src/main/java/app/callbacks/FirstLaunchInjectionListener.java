package app.callbacks;

import android.content.Context;

import com.motorola.gamemode.ui.FirstLaunchActivity;

public final class FirstLaunchInjectionListener implements d.b_2 {

    public final FirstLaunchActivityBase activity;

    public FirstLaunchInjectionListener(FirstLaunchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        FirstLaunchActivityBase activity = this.activity;
        // The flag is set before inject runs. Repeated callbacks do nothing, and a failed
        // injection is not retried.
        if (!activity.injected) {
            activity.injected = true;
            ((FirstLaunchInjector) activity.f())
                    .inject((FirstLaunchActivity) activity);
        }
    }
}
