/*
 * Main-thread task that switches the toolkit view to its online state by calling
 * updateUiForInternet(true).
 */
package app.bradanex;

public final class ShowToolkitRunnable implements Runnable {
    public final H5ToolkitView fragment;

    public ShowToolkitRunnable(H5ToolkitView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateUiForInternet(true);
    }
}
