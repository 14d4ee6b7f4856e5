/*
 * Holds state for AcousticLightingHelper.isAcousticLightEnabled across a suspension; on resume, p
 * stores the incoming value in result and calls that function again with this object.
 */
package features;

import ub.c_2;

@ub.e_2(c = "com.motorola.gamemode.features.AcousticLightingHelper", f = "AcousticLightingHelper.kt", l = {185}, m = "isAcousticLightEnabled")
public final class IsAcousticLightEnabledContinuation extends c_2 {
    public String cachedString;
    public final AcousticLightingHelper helper;
    public int label;
    public Object result;

    public IsAcousticLightEnabledContinuation(AcousticLightingHelper acousticLightingHelper, sb.d_2<? super IsAcousticLightEnabledContinuation> continuation) {
        super((sb.d_2) continuation);
        this.helper = acousticLightingHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // OR keeps the low bits and sets the sign bit, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return AcousticLightingHelper.isAcousticLightEnabled(this.helper, null, this);
    }
}
