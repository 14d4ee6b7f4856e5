/*
 * Coroutine continuation for TileDataManager.loadProfileInternal. It holds that function's locals
 * (manager, context, profile, callback, tiles) and its resume state across suspension points. When
 * the awaited result arrives, invokeSuspend stores it and calls loadProfileInternal again with
 * this object, and the function picks up where it stopped according to label.
 */
package overlay.tiles;

import android.content.Context;

import app.alnetro.GameProfile;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.overlay.tile.data.TileDataManager", f = "TileDataManager.kt", l = 115, m = "loadProfileInternal")
public final class LoadProfileContinuation extends ContinuationImpl {
    public final TileDataManager owner;
    public TileDataManager manager;
    public Context context;
    public GameProfile profile;
    public TileListCallback callback;
    public ArrayList tiles;
    /**
     * The value or failure delivered by the step that suspended, read back when the function
     * resumes.
     */
    public Object result;
    public int label;

    public LoadProfileContinuation(TileDataManager owner, Continuation<? super LoadProfileContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, which is Integer.MIN_VALUE; by Kotlin coroutine convention,
        // the callee checks this bit to tell that it is being resumed with this continuation
        // rather than called afresh, and then clears the bit.
        this.label |= -2147483648;
        TileDataManager tmpOwner = this.owner;
        // Passes null for the other arguments because a resumed call restores its state from this
        // object's fields instead.
        return TileDataManager.loadProfileInternal(tmpOwner, null, null, null, this);
    }
}
