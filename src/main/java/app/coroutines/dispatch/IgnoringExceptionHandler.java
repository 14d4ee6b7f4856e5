/*
 * Coroutine exception handler whose handleException does nothing, so any exception routed to it is
 * dropped.
 */
package app.coroutines.dispatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoringExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
	private volatile Object _preHandler = this;

	public IgnoringExceptionHandler() {
		// Registered under CoroutineExceptionHandler.Key, so a combined context keeps only one
		// exception handler.
		super(CoroutineExceptionHandler.Key);
	}

	@Override // kotlinx.coroutines.CoroutineExceptionHandler
	public void handleException(CoroutineContext context, Throwable exception) {
	}
}
