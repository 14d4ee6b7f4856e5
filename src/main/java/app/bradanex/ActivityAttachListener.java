package app.bradanex;

import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

/**
 * Called with the hosting BradaNexActivity.
 */
public interface ActivityAttachListener {
    void attachActivity(BradaNexActivity bradaNexActivity);
}
