package app.firstlaunch;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the service component: ServiceComponentManager hands it the service and takes from
 * build() the injector that fills that service from the app component.
 */
public final class ReceiverInjector implements ServiceComponentBuilder {
    public final GameModeComponent appComponent;
    public Service service;

    public ReceiverInjector(GameModeComponent gameModeComponent) {
        this.appComponent = gameModeComponent;
    }

    @Override
    public ReceiverInjector service(Service service) {
        this.service = (Service) Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceInjector(this.appComponent);
    }
}
