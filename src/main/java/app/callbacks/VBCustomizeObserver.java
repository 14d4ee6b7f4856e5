package app.callbacks;

import android.os.Handler;

import com.motorola.gamemode.ui.VBCustomizeActivity;

public final class VBCustomizeObserver implements androidx.lifecycle.h0_2 {
    public final Handler handler;
    public final VBCustomizeActivity activity;

    public VBCustomizeObserver(Handler handler, VBCustomizeActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Reposts each value through the handler, so the task runs later on the handler's looper
     * rather than inside this callback.
     */
    @Override
    public final void d(Object o) {
        Boolean value = (Boolean) o;
        androidx.lifecycle.g0_2<Boolean> liveData = VBCustomizeActivity.stateLiveData;

        Handler handler = this.handler;
        bc.l_2.f(handler, "$handler");
        VBCustomizeActivity activity = this.activity;
        bc.l_2.f(activity, "this$0");

        handler.post(new j1.f1_2(value, 1, activity));
    }
}
