/*
 * Holds the paused state of MomentsDatabaseManager.insertGamePackageDetail between suspensions:
 * the L$ fields carry its saved values, label its resume point and result the value it resumes
 * with.
 */
package app.moments3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

// Continuation state of the suspending insertGamePackageDetail call.
@DebugMetadata(c = "com.motorola.gamemode.moments.database.MomentsDatabaseManager", f = "MomentsDatabaseManager.kt", l = {168, 174, 175}, m = "insertGamePackageDetail")
public final class InsertGamePackageDetailContinuation extends ContinuationImpl {
    public MomentsDatabaseManager L$0;
    public String L$1;
    public Ref.ObjectRef L$2;
    public Object result;
    public int label;
    public final MomentsDatabaseManager owner;

    public InsertGamePackageDetailContinuation(MomentsDatabaseManager momentsDatabaseManagerOwner, Continuation<? super InsertGamePackageDetailContinuation> completion) {
        super((Continuation) completion);
        this.owner = momentsDatabaseManagerOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and leaves the lower bits, which hold the resume point,
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the suspending method and hands it this same object as its continuation.
        return MomentsDatabaseManager.insertGamePackageDetail(this.owner, null, this);
    }
}
