/*
 * Resumption state for PalmRejectionHelper's corner suppression write, with mode, savedHelper and
 * savedFlags kept on the object between suspensions. p stores the resumed value in result and
 * re-enters setCornerSuppressionModeInDb with this object, passing null and 0 for the other
 * arguments.
 */
package features;

import ub.c_2;

@ub.e_2(c = "com.motorola.gamemode.features.PalmRejectionHelper", f = "PalmRejectionHelper.kt", l = {171}, m = "setCornerSuppressionModeInDB")
public final class SetCornerSuppressionModeContinuation extends c_2 {
    public final PalmRejectionHelper helper;
    public int label;
    public String mode;
    public PalmRejectionHelper savedHelper;
    public int savedFlags;
    public Object result;

    public SetCornerSuppressionModeContinuation(PalmRejectionHelper palmRejectionHelper, sb.d_2<? super SetCornerSuppressionModeContinuation> continuation) {
        super((sb.d_2) continuation);
        this.helper = palmRejectionHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PalmRejectionHelper.setCornerSuppressionModeInDb(this.helper, null, 0, this);
    }
}
