package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Keeps the cached string, helper and result of a suspended isAcousticLightEnabled call between
 * resumptions.
 */
@DebugMetadata(c = "com.motorola.gamemode.features.AcousticLightingHelper", f = "AcousticLightingHelper.kt", l = {185}, m = "isAcousticLightEnabled")
public final class IsAcousticLightEnabledContinuation extends ContinuationImpl {
    public String cachedString;
    public final AcousticLightingHelper helper;
    public int label;
    public Object result;

    public IsAcousticLightEnabledContinuation(AcousticLightingHelper acousticLightingHelper, Continuation<? super IsAcousticLightEnabledContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = acousticLightingHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters
        // isAcousticLightEnabled with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AcousticLightingHelper.isAcousticLightEnabled(this.helper, null, this);
    }
}
