package app.firstlaunch;

import com.motorola.gamemode.GMPersistentService;
import com.motorola.gamemode.acousticlight.GMAudioCaptureService;
import com.motorola.gamemode.instrumentation.InstrumentationJobService;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import app.animation.OverlayServiceCallback;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import scheduler.BaseJobService;

/**
 * The service component's type: each service base casts the component it gets from its
 * ServiceComponentManager to its own entry interface, and every one of those lands on the inject
 * method for that service, which ServiceInjector fills from the app component.
 */
public abstract class InjectorBase implements ServiceComponent, GeneratedComponent, ServiceListener,
        overlay.coroutines.ServiceInjector, OverlayServiceCallback, app.core.ServiceInjector, BaseJobService.Injector {

    public abstract void injectAudioCaptureService(GMAudioCaptureService service);

    public abstract void injectVBOverlayService(VBOverlayService service);

    public abstract void injectPersistentService(GMPersistentService service);

    public abstract void injectOverlayService(OverlayService service);

    @Override // ServiceListener
    public final void onServiceBound(GMPersistentService service) {
        injectPersistentService(service);
    }

    @Override // overlay.coroutines.ServiceInjector
    public final void inject(OverlayService service) {
        injectOverlayService(service);
    }

    @Override // OverlayServiceCallback
    public final void onOverlayServiceReady(VBOverlayService overlayService) {
        injectVBOverlayService(overlayService);
    }

    @Override // app.core.ServiceInjector
    public final void injectService(GMAudioCaptureService service) {
        injectAudioCaptureService(service);
    }
}
