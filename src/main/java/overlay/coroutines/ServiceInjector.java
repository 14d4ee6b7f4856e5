package overlay.coroutines;

import com.motorola.gamemode.overlay.OverlayService;

/**
 * Injection entry point used by InjectableService.
 * Dispatches member injection onto the service instance.
 */
public interface ServiceInjector {
    /**
     * InjectableService calls this once per instance, before super.onCreate.
     */
    void inject(OverlayService service);
}
