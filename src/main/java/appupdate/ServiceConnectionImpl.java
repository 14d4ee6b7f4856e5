/*
 * Receives the platform's connect and disconnect callbacks for a bound service and logs them. It
 * then posts an OnConnectedTask or OnDisconnectedTask to the manager's handler, so those tasks
 * update the manager's service, connecting flag and pending tasks on that handler's thread instead
 * of inside the callback.
 */
package appupdate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceConnectionManager manager;

    public ServiceConnectionImpl(ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.manager.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{componentName});
        this.manager.getHandler().post(new OnConnectedTask(this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.manager.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{componentName});
        this.manager.getHandler().post(new OnDisconnectedTask(this));
    }
}
