/*
 * Runs on the manager's handler after the service disconnects: it removes the death link, drops
 * the stored service and marks the manager as no longer connecting.
 */
package appupdate;

public final class OnDisconnectedTask extends ConnectionTask {
    public final ServiceConnectionImpl connection;

    public OnDisconnectedTask(ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public final void execute() {
        connection.manager.logger.debug("unlinkToDeath");
        connection.manager.service.asBinder().unlinkToDeath(connection.manager.deathRecipient, 0);
        connection.manager.service = null;
        connection.manager.connecting = false;
    }
}
