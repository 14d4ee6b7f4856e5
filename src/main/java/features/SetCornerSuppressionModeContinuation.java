package features;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Keeps the mode, flags, helper and result of a suspended setCornerSuppressionModeInDB call
 * between resumptions.
 */
@DebugMetadata(c = "com.motorola.gamemode.features.PalmRejectionHelper", f = "PalmRejectionHelper.kt", l = {171}, m = "setCornerSuppressionModeInDB")
public final class SetCornerSuppressionModeContinuation extends ContinuationImpl {
    public final PalmRejectionHelper helper;
    public int label;
    public String mode;
    public PalmRejectionHelper savedHelper;
    public int savedFlags;
    public Object result;

    public SetCornerSuppressionModeContinuation(PalmRejectionHelper palmRejectionHelper, Continuation<? super SetCornerSuppressionModeContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = palmRejectionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters
        // setCornerSuppressionModeInDb with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PalmRejectionHelper.setCornerSuppressionModeInDb(this.helper, null, 0, this);
    }
}
