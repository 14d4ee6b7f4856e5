/*
 * Component contract that ActivityInjectionCallback calls to inject a GMRecorderActivity once.
 */
package app.core;

import com.motorola.gamemode.acousticlight.GMRecorderActivity;

public interface ActivityInjector {
    void injectActivity(GMRecorderActivity activity);
}
