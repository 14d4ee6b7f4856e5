/*
 * Main-thread task that switches the toolkit view to its offline state by calling
 * updateUiForInternet(false).
 */
package app.bradanex;

public final class HideToolkitRunnable implements Runnable {
    public final H5ToolkitView fragment;

    public HideToolkitRunnable(H5ToolkitView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateUiForInternet(false);
    }
}
