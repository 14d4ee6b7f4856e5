package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyGamesPackageCallback extends Lambda implements Function1 {
        public final MyGamesFragment fragment;

        public MyGamesPackageCallback(MyGamesFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

    @Override
    public final Object invoke(Object data) {
        // A non-String argument throws ClassCastException before the fragment sees it.
        String pkgName = (String) data;
        Intrinsics.checkNotNullParameter(pkgName, "packageName");
        MyGamesFragment.handlePackageSelected(this.fragment, pkgName);
        return Unit.INSTANCE;
    }
}
