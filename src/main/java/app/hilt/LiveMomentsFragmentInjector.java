/*
 * Injection entry point that fills a LiveMomentsFragment's dependencies.
 */
package app.hilt;

public interface LiveMomentsFragmentInjector {
    void inject(LiveMomentsFragment liveMomentsFragment);
}
