/*
 * Handler callback that shuts down the logger's background thread on message 200 and leaves every
 * other message to the handler.
 */
package app.gamemode.system;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;

public final class OdfThreadCallback implements Handler.Callback {
    public final OdfLogger odfController;

    public OdfThreadCallback(OdfLogger odfController) {
        this.odfController = odfController;
    }

    @Override 
    public final boolean handleMessage(final Message message) {
        // Message 200 stops the ODF thread
        if (message.what == 200) {
            if (DebugFlags.DEBUG) {
                Log.d("GameMode.ODFLogger", "quitting odf thread: ");
            }
            final OdfLogger.MonitorState monitorState = this.odfController.getMonitorState();
            Thread thread = monitorState.handlerThread;
            if (thread != null) {
                // The thread is interrupted first, then quitSafely lets messages already due
                // finish before its looper stops.
                thread.interrupt();
            }
            final HandlerThread handlerThread = monitorState.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
            monitorState.handlerThread = null;
            monitorState.handler = null;
            return true;
        }
        // Returning false lets Handler.handleMessage process the message as usual.
        return false;
    }
}
