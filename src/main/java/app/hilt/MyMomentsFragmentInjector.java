/*
 * Injection entry point that fills a MyMomentsFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.MyMomentsFragment;

public interface MyMomentsFragmentInjector {
    void inject(MyMomentsFragment myMomentsFragment);
}
