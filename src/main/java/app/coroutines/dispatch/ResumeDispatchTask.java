/*
 * Runnable that, when run, calls f on its stored continuation with the dispatcher and
 * Unit.INSTANCE.
 */
package app.coroutines.dispatch;

import app.coroutines.h_2;
import app.coroutines.i;

import kotlin.Unit;

public final class ResumeDispatchTask implements Runnable {
	public final h_2 continuation;
	public final HandlerDispatcher dispatcher;

	public ResumeDispatchTask(i continuationImpl, HandlerDispatcher handlerDispatcher) {
		// Stores the i argument in an h_2 field, which compiles only because i is assignable to
		// h_2.
		this.continuation = continuationImpl;
		this.dispatcher = handlerDispatcher;
	}

	@Override // java.lang.Runnable
	public final void run() {
		Unit unit = Unit.INSTANCE;
		this.continuation.f(this.dispatcher, unit);
	}
}
