/*
 * State object for AcousticLightingHelper.setAcousticLightEnabled, keeping a helper, key and flags
 * in its saved fields between suspensions. When resumed, p puts the value in result, marks label,
 * and calls setAcousticLightEnabled with this object, null and 0.
 */
package features;

import ub.c_2;

@ub.e_2(c = "com.motorola.gamemode.features.AcousticLightingHelper", f = "AcousticLightingHelper.kt", l = {196, 200}, m = "setAcousticLightEnabled")
public final class SetAcousticLightEnabledContinuation extends c_2 {
    public final AcousticLightingHelper helper;
    public int label;
    public int savedFlags;
    public AcousticLightingHelper savedHelper;
    public String savedKey;
    public Object result;

    public SetAcousticLightEnabledContinuation(AcousticLightingHelper acousticLightingHelper, sb.d_2<? super SetAcousticLightEnabledContinuation> continuation) {
        super((sb.d_2) continuation);
        this.helper = acousticLightingHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Sign bit set, lower bits kept: label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return AcousticLightingHelper.setAcousticLightEnabled(this.helper, null, 0, this);
    }
}
