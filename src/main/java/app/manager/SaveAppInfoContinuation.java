/*
 * Resumption frame for AppsManagerImpl.saveAppInfoDB, holding the manager, appInfo and isAdded
 * values kept across suspensions plus the last result and state label. invokeSuspend stores the
 * result, sets the label's sign bit and re-enters saveAppInfoDB with null and false, passing this
 * frame.
 */
package app.manager;

import app.category.CategoryProvider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.moto_features_library.app.AppsManagerImpl", f = "AppsManagerImpl.kt", l = {476, 479}, m = "saveAppInfoDB")
public final class SaveAppInfoContinuation extends ContinuationImpl {
    public AppsManagerImpl cachedManager;
    public CategoryProvider.CategoryResult appInfo;
    public boolean isAdded;
    public Object result;
    public int label;
    public final AppsManagerImpl manager;

    public SaveAppInfoContinuation(AppsManagerImpl appsManagerImpl, Continuation<? super SaveAppInfoContinuation> continuation) {
        super((Continuation) continuation);
        manager = appsManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= -2147483648;
        return manager.saveAppInfoDB(null, false, this);
    }
}
