package app.coroutines.dispatch;

import app.coroutines.g0_2;
import app.coroutines.l1_2;

/**
 * Combines l1_2 and g0_2 and adds no members of its own.
 */
public abstract class AbstractHandlerDispatcher extends l1_2 implements g0_2 {
}
