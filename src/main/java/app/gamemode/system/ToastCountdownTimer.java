/*
 * Countdown that hides and tears down the shared ToastOverlay when it runs out; its 3500 ms ticks
 * do nothing. Teardown runs under ToastOverlay.lock and changes the overlay's static fields only
 * while initialized is true, so a second finish after teardown does nothing.
 */
package app.gamemode.system;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ToastOverlay;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ToastCountdownTimer extends CountDownTimer {
    public ToastCountdownTimer(long millisInFuture) {
        super(millisInFuture, 3500L);
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        String str;
        str = ToastOverlay.TAG;
        Log.d(str, "CountDownTimer: onFinish");
        synchronized (ToastOverlay.lock) {
            if (DebugFlags.DEBUG) {
                Log.d(str, "removeToastView: ");
            }
            if (ToastOverlay.initialized) {
                CountDownTimer countDownTimer = ToastOverlay.toastTimer;
                // Kotlin lateinit check: an initialized overlay without a timer fails with
                // UninitializedPropertyAccessException naming mTimer; the throw null is never
                // reached.
                if (countDownTimer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTimer");
                    throw null;
                }
                // Cancels whatever countdown the overlay holds, which may be a different instance
                // from this one.
                countDownTimer.cancel();
                View view = ToastOverlay.toastView;
                // The view is removed from the window only
                // while it is visible.
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    View view2 = ToastOverlay.toastView;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    ViewManager windowManager = ToastOverlay.windowManager;
                    if (windowManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mWindowManager");
                        throw null;
                    }
                    windowManager.removeView(ToastOverlay.toastView);
                }
                // References are cleared and initialized reset even when the view was not visible,
                // so later calls find an uninitialized overlay.
                ToastOverlay.toastView = null;
                ToastOverlay.toastText = null;
                ToastOverlay.initialized = false;
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
