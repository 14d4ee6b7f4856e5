package dorvaza;

/**
 * Holds the state of a suspended getAllValues call. result and label carry its progress between
 * resumptions.
 */
@ub.e_2(c = "com.motorola.gamemode.instrumentation.dorvaza.GameStats", f = "GameStats.kt", l = {291, 293}, m = "getAllValues")
public final class GetAllValuesState extends ub.c_2 {
    public Object result;
    public GameStats stats;
    public int label;
    public final GameStats outer;

    public GetAllValuesState(GameStats gameStats, sb.d_2<? super GetAllValuesState> continuation) {
        super((sb.d_2) continuation);
        this.outer = gameStats;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resumption before getAllValues is entered
        // again.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getAllValues(this);
    }
}
