/* Stand-in for the maker's platform SDK class motorola.core_services.misc.MotoGameOptObserver: told
 * by MotoExtendManager when the app option state of the name it is registered under is set. */
package motorola.core_services.misc;

import android.os.Bundle;

public abstract class MotoGameOptObserver {
    public abstract void onGameOptStateChanged(String name, Bundle extras);
}
