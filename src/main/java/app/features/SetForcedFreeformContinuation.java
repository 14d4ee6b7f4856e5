/*
 * Carries the suspended state of FreeformHelper.applyForcedFreeformPackage. When resumed, it
 * stores the result, sets the top bit of label and calls that method again, passing itself and
 * false.
 */
package app.features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.motorola.moto_features_library.features.FreeformHelper", f = "FreeformHelper.kt", l = {146}, m = "setForcedFreeformPackage")
public final class SetForcedFreeformContinuation extends ContinuationImpl {
    public boolean forced;
    public FreeformHelper feature;
    public Object result;
    public final FreeformHelper freeform;
    public int label;

    public SetForcedFreeformContinuation(FreeformHelper helper, @Nullable Continuation<? super SetForcedFreeformContinuation> completion) {
        super((Continuation) completion);
        this.freeform = helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Only bit 0x80000000 is set; the lower bits of label are kept as they were.
        this.label |= 0x80000000;
        return FreeformHelper.applyForcedFreeformPackage(this.freeform, false, this);
    }
}
