package gamemode.launcher.flow;

import androidx.lifecycle.c1_2;
import androidx.lifecycle.g0_2;

public final class StateViewModel extends c1_2 {

    public final g0_2<String> messageData = new g0_2<>();
    public final g0_2<Boolean> doneData = new g0_2<>();
    public final g0_2<Boolean> loadingData = new g0_2<>();
    public final g0_2<Boolean> errorData = new g0_2<>();
    public final g0_2<Integer> scoreData = new g0_2<>();
    public final g0_2<Boolean> lowLatencyData = new g0_2<>();
    public final g0_2<Boolean> settingsData = new g0_2<>();
    public final g0_2<String> titleData = new g0_2<>();
    public boolean busy;

    public final void setFlag(boolean enabled) {
        // Writes lowLatencyData, whatever the flag is named.
        lowLatencyData.i(enabled);
    }

    public final void signalDone() {
        // Only ever sets true; nothing in this class resets doneData to false.
        doneData.i(Boolean.TRUE);
    }
}
