/*
 * LiveData observer that finishes VBCustomizeActivity when the observed Boolean turns false,
 * posting the check to a handler instead of acting during dispatch.
 */
package app.callbacks;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.motorola.gamemode.ui.VBCustomizeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VBCustomizeObserver implements Observer {
    public final Handler handler;
    public final VBCustomizeActivity activity;

    public VBCustomizeObserver(Handler handler, VBCustomizeActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // The value must be a Boolean; a null value fails when it is unboxed inside the posted
        // task.
        Boolean value = (Boolean) o;
        MutableLiveData<Boolean> liveData = VBCustomizeActivity.customizationActive;

        // The handler decides which thread runs finish, and the check waits for that thread's next
        // turn instead of running inside the observer callback.
        Handler handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "$handler");
        VBCustomizeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Once customization is no longer active (the overlay service was stopped), the screen
        // behind it is closed.
        handler.post(() -> {
            if (!value) {
                activity.finish();
            }
        });
    }
}
