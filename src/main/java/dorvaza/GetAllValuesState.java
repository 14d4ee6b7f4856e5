/*
 * Holds the paused state of GameStats.getAllValues: result keeps the resumed value, label marks
 * where it stopped, and stats is a saved local. On resume it sets label's sign bit and calls
 * getAllValues again with itself.
 */
package dorvaza;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.motorola.gamemode.instrumentation.dorvaza.GameStats", f = "GameStats.kt", l = {291, 293}, m = "getAllValues")
public final class GetAllValuesState extends ContinuationImpl {
    public Object result;
    public GameStats stats;
    public int label;
    public final GameStats outer;

    public GetAllValuesState(GameStats gameStats, Continuation<? super GetAllValuesState> continuation) {
        super((Continuation) continuation);
        this.outer = gameStats;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.getAllValues(this);
    }
}
