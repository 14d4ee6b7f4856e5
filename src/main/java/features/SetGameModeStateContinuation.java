/*
 * Carries MyKeyBlockGestureHelper's game-mode update across a suspension, with the enabled flag
 * and savedHelper stored on this object. On resume, p saves the incoming value to result, sets
 * label's sign bit and calls updateGameModeState with the helper, false and this object.
 */
package features;

import ub.c_2;

@ub.e_2(c = "com.motorola.gamemode.features.MyKeyBlockGestureHelper", f = "MyKeyBlockGestureHelper.kt", l = {111}, m = "setGameModeState")
public final class SetGameModeStateContinuation extends c_2 {
    public boolean enabled;
    public final MyKeyBlockGestureHelper helper;
    public int label;
    public MyKeyBlockGestureHelper savedHelper;
    public Object result;

    public SetGameModeStateContinuation(MyKeyBlockGestureHelper myKeyBlockGestureHelper, sb.d_2<? super SetGameModeStateContinuation> continuation) {
        super((sb.d_2) continuation);
        this.helper = myKeyBlockGestureHelper;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MyKeyBlockGestureHelper.updateGameModeState(this.helper, false, this);
    }
}
