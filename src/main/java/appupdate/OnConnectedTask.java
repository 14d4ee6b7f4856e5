/*
 * Finishes a service connection on the manager's handler. It turns the received binder into an
 * IAppUpdateService, stores it on the shared manager and registers the manager's death recipient.
 * Only then does it clear the connecting flag and run every queued task in order. Tasks queued
 * while connecting therefore run after the service field has been set.
 */
package appupdate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class OnConnectedTask extends ConnectionTask {
    public final ServiceConnectionImpl connection;

    public final IBinder binder;

    public OnConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        IAppUpdateService service;
        if (binder == null) {
            service = null;
        } else {
            // Use the in-process implementation when available, otherwise wrap the binder in a proxy
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            service = localInterface instanceof IAppUpdateService ? (IAppUpdateService) localInterface : new AppUpdateServiceProxy(binder);
        }
        connection.manager.service = service;
        connection.manager.logger.debug("linkToDeath");
        try {
            connection.manager.service.asBinder().linkToDeath(connection.manager.deathRecipient, 0);
        } catch (RemoteException e) {
            connection.manager.logger.error(e, "linkToDeath failed", new Object[0]);
        }
        // The flag is cleared before the queue is drained, and the queue is emptied only after
        // every task in it has run.
        connection.manager.connecting = false;
        for (Runnable pendingTask : connection.manager.pendingTasks)
            pendingTask.run();
        connection.manager.pendingTasks.clear();
    }
}
