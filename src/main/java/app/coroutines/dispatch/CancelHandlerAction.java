/*
 * Kotlin one-argument function that, when invoked, removes any still-pending posts of the stored
 * task from the dispatcher's handler and returns Unit.
 */
package app.coroutines.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelHandlerAction extends Lambda implements Function1 {
	public final HandlerDispatcher dispatcher;
	public final Runnable task;

	public CancelHandlerAction(HandlerDispatcher handlerDispatcher, ResumeDispatchTask resumeDispatchTask) {
		super(1);
		this.dispatcher = handlerDispatcher;
		this.task = resumeDispatchTask;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object obj) {
		// The argument must be a Throwable or null, because the cast fails otherwise.
		Throwable th = (Throwable) obj;
		this.dispatcher.handler.removeCallbacks(this.task);
		return Unit.INSTANCE;
	}
}
