package app.coroutines.dispatch;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Combines MainCoroutineDispatcher and Delay and adds no members of its own.
 */
public abstract class AbstractHandlerDispatcher extends MainCoroutineDispatcher implements Delay {
}
