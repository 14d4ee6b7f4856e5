/*
 * Holds separate LiveData fields for a screen's text, status, score and settings values, plus a
 * plain busy flag. The two helpers use postValue, so they can be called from a background thread,
 * and the value reaches observers later on the main thread.
 */
package gamemode.launcher.flow;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {

    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> doneData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> errorData = new MutableLiveData<>();
    public final MutableLiveData<Integer> scoreData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> lowLatencyData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> settingsData = new MutableLiveData<>();
    public final MutableLiveData<String> titleData = new MutableLiveData<>();
    public boolean busy;

    public final void setFlag(boolean enabled) {
        lowLatencyData.postValue(enabled);
    }

    public final void signalDone() {
        doneData.postValue(Boolean.TRUE);
    }
}
