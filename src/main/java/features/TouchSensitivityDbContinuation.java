/*
 * Keeps the state of a suspended TouchSensitivityHelper.setSensitivityForPackage call: the helper,
 * a package name, flags, the resume value and the step reached. invokeSuspend re-enters
 * setSensitivityForPackage, passing this object.
 */
package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.features.TouchSensitivityHelper", f = "TouchSensitivityHelper.kt", l = 137, m = "updateTouchSensitivityStateinDB")
public final class TouchSensitivityDbContinuation extends ContinuationImpl {
    public TouchSensitivityHelper helper;
    public String packageName;
    public int flags;
    public Object result;
    public final TouchSensitivityHelper owner;
    public int label;

    public TouchSensitivityDbContinuation(TouchSensitivityHelper touchSensitivityHelper, Continuation<? super TouchSensitivityDbContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = touchSensitivityHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit with OR leaves the step number beneath it untouched, so label 3
        // becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return TouchSensitivityHelper.setSensitivityForPackage(this.owner, null, 0, this);
    }
}
