/* Stand-in for the maker's platform SDK class com.motorola.android.view.ActionsInputEventReceiver,
 * which the app reaches by reflection: a framework InputEventReceiver on an input channel that
 * passes each event to its registered listeners. It declares exactly onInputEvent,
 * registerListener and unregisterListener, in that name order, because the app takes the
 * register and unregister methods by their place (1 and 2) in getDeclaredMethods sorted by name. */
package com.motorola.android.view;

import android.os.Looper;
import android.view.InputChannel;
import android.view.InputEvent;
import android.view.InputEventReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActionsInputEventReceiver extends InputEventReceiver {
    private final CopyOnWriteArrayList<ActionsInputEventListener> mListeners =
            new CopyOnWriteArrayList<>();

    public interface ActionsInputEventListener {
        void onInputEvent(InputEvent event);
    }

    public ActionsInputEventReceiver(InputChannel inputChannel, Looper looper) {
        super(inputChannel, looper);
    }

    @Override
    public void onInputEvent(InputEvent event) {
        for (ActionsInputEventListener listener : mListeners) {
            listener.onInputEvent(event);
        }
        // The framework receiver finishes the event as not handled
        super.onInputEvent(event);
    }

    public void registerListener(ActionsInputEventListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void unregisterListener(ActionsInputEventListener listener) {
        mListeners.remove(listener);
    }
}
