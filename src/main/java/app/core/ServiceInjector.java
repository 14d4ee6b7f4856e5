/*
 * Component contract that InjectedService calls once to inject a GMAudioCaptureService.
 */
package app.core;

import com.motorola.gamemode.acousticlight.GMAudioCaptureService;

public interface ServiceInjector {
    void injectService(GMAudioCaptureService service);
}
