package app.gamemode.system;

import android.net.Uri;

import bc.m_2;
import com.motorola.gamemode.common.SetupObserver;

public final class SetupUriObserverFn extends m_2 implements ac.l_2 {
    public final SetupObserver observer;

    public SetupUriObserverFn(SetupObserver setupObserver) {
        super(1);
        this.observer = setupObserver;
    }

    /**
     * Registers the observer for exactly this URI, since notifyForDescendants is false. A non-Uri
     * argument fails the cast.
     */
    @Override
    public final Object c(Object obj) {
        Uri uri = (Uri) obj;
        SetupObserver setupObserver = observer;
        setupObserver.context.getContentResolver().registerContentObserver(uri, false, setupObserver);
        return pb.l_2.a;
    }
}
