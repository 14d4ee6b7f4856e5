package app.firstlaunch;

/**
 * What the forward button does on a page of the first-launch tutorial (FirstLaunchActivity): go
 * to the next page, go back one page, or finish the tutorial.
 */
public enum ButtonAction {
    NEXT,
    PREVIOUS,
    FINISH
}
