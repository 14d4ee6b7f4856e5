package app.moments3;

import bc.s_2;
import sb.d_2;
import ub.c_2;
import ub.e_2;

// Continuation state of the suspending insertGamePackageDetail call.
@e_2(c = "com.motorola.gamemode.moments.database.MomentsDatabaseManager", f = "MomentsDatabaseManager.kt", l = {168, 174, 175}, m = "insertGamePackageDetail")
public final class InsertGamePackageDetailContinuation extends c_2 {
    public MomentsDatabaseManager L$0;
    public String L$1;
    public s_2 L$2;
    public Object result;
    public int label;
    public final MomentsDatabaseManager owner;

    public InsertGamePackageDetailContinuation(MomentsDatabaseManager momentsDatabaseManagerOwner, d_2<? super InsertGamePackageDetailContinuation> completion) {
        super((d_2) completion);
        this.owner = momentsDatabaseManagerOwner;
    }

    // Keeps the resumed value and hands this object back to insertGamePackageDetail, passing null
    // as the string argument.
    @Override
    public final Object p(Object result) {
        this.result = result;
        // Setting only the top bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return MomentsDatabaseManager.insertGamePackageDetail(this.owner, null, this);
    }
}
