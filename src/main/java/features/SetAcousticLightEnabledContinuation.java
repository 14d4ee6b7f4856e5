package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Keeps key, flags, helper and result of a suspended setAcousticLightEnabled call, which can
 * suspend at two points.
 */
@DebugMetadata(c = "com.motorola.gamemode.features.AcousticLightingHelper", f = "AcousticLightingHelper.kt", l = {196, 200}, m = "setAcousticLightEnabled")
public final class SetAcousticLightEnabledContinuation extends ContinuationImpl {
    public final AcousticLightingHelper helper;
    public int label;
    public int savedFlags;
    public AcousticLightingHelper savedHelper;
    public String savedKey;
    public Object result;

    public SetAcousticLightEnabledContinuation(AcousticLightingHelper acousticLightingHelper, Continuation<? super SetAcousticLightEnabledContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = acousticLightingHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters
        // setAcousticLightEnabled with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AcousticLightingHelper.setAcousticLightEnabled(this.helper, null, 0, this);
    }
}
