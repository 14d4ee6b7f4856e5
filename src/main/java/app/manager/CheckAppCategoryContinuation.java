/*
 * Resumption frame for AppsManagerImpl.checkAppCategory that holds the saved int, the last result
 * and the state label between suspensions. invokeSuspend records the result, sets the label's sign
 * bit to mark a resumed call, and re-enters checkAppCategory with null and 0, passing this frame.
 */
package app.manager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.moto_features_library.app.AppsManagerImpl", f = "AppsManagerImpl.kt", l = 432, m = "checkAppCategory")
public final class CheckAppCategoryContinuation extends ContinuationImpl {
    public int savedInt;
    public Object result;
    public int label;
    public final AppsManagerImpl manager;

    public CheckAppCategoryContinuation(AppsManagerImpl appsManagerImpl, Continuation<? super CheckAppCategoryContinuation> continuation) {
        super((Continuation) continuation);
        manager = appsManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= -2147483648;
        return manager.checkAppCategory(null, 0, this);
    }
}
