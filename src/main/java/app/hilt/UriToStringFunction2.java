/*
 * Adapts Uri.toString to java.util.function.Function, producing each Uri's string form; a null
 * input throws NullPointerException.
 */
package app.hilt;

import android.net.Uri;

import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

import java.util.function.Function;

public final class UriToStringFunction2 implements Function {
    @Override
    public final Object apply(Object obj) {
        String tag = MyMomentsFragment.TAG;
        return ((Uri) obj).toString();
    }
}
