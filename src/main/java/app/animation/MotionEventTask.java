/*
 * Runnable that passes one stored MotionEvent to FloatingTriggerButton.handleTouchEvent for one
 * stored button.
 */
package app.animation;

import android.view.MotionEvent;

import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;

import kotlin.jvm.internal.Intrinsics;

public final class MotionEventTask implements Runnable {
	public final FloatingTriggerButton view;
	public final MotionEvent event;

	public MotionEventTask(FloatingTriggerButton floatingTriggerButton, MotionEvent motionEvent) {
		this.view = floatingTriggerButton;
		this.event = motionEvent;
	}

	@Override // java.lang.Runnable
	public final void run() {
		FloatingTriggerButton floatingTriggerButton = this.view;
		Intrinsics.checkNotNullParameter(floatingTriggerButton, "this$0");
		MotionEvent motionEvent = event;
		Intrinsics.checkNotNullParameter(motionEvent, "$motionEvent");
		// The null checks sit outside the try, so a null button or event throws out of run, while
		// any exception from handleTouchEvent is only printed.
		try {
			FloatingTriggerButton.handleTouchEvent(floatingTriggerButton, motionEvent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
