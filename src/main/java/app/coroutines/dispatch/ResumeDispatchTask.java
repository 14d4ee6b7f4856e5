package app.coroutines.dispatch;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * When run, resumes the continuation on this dispatcher with Unit as the result.
 */
public final class ResumeDispatchTask implements Runnable {
	public final CancellableContinuation continuation;
	public final HandlerDispatcher dispatcher;

	public ResumeDispatchTask(CancellableContinuationImpl continuationImpl, HandlerDispatcher handlerDispatcher) {
		this.continuation = continuationImpl;
		this.dispatcher = handlerDispatcher;
	}

	@Override // java.lang.Runnable
	public final void run() {
		Unit unit = Unit.INSTANCE;
		this.continuation.resumeUndispatched(this.dispatcher, unit);
	}
}
