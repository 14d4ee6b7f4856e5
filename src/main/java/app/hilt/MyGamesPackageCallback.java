/*
 * Function1 callback that forwards a selected package name to MyGamesFragment's static
 * handlePackageSelected, along with the fragment it holds.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

public final class MyGamesPackageCallback extends bc.Lambda implements ac.Function1 {
        public final MyGamesFragment fragment;

        public MyGamesPackageCallback(MyGamesFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

    @Override
    public final Object invoke(Object data) {
        // A non-String argument fails this cast with ClassCastException.
        String pkgName = (String) data;
        bc.l_2.f(pkgName, "packageName");
        MyGamesFragment.handlePackageSelected(this.fragment, pkgName);
        return pb.Unit.INSTANCE;
    }
}
