/*
 * Keeps the state of a suspended DisplayRefreshRateHelper.saveRefreshRate call: the helper, a
 * package name, flags, the resume value and the step reached. invokeSuspend re-enters
 * saveRefreshRate, passing this object.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.features.DisplayRefreshRateHelper", f = "DisplayRefreshRateHelper.kt", l = 132, m = "setGameDisplayRefreshRateInDB")
public final class RefreshRateDbContinuation extends ContinuationImpl {
    public DisplayRefreshRateHelper helper;
    public String packageName;
    public int flags;
    public Object result;
    public final DisplayRefreshRateHelper owner;
    public int label;

    public RefreshRateDbContinuation(DisplayRefreshRateHelper displayRefreshRateHelper, Continuation<? super RefreshRateDbContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = displayRefreshRateHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the step number in the lower bits is kept, so label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return DisplayRefreshRateHelper.saveRefreshRate(this.owner, null, 0, this);
    }
}
