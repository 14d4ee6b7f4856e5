package app.refreshrate;

/**
 * One choice of a radio list in the settings and toolkit panels (refresh rate, corner detection,
 * performance mode, downscaling, toast option): the value it stores, its title and an optional
 * summary.
 */
public final class DisplayRateItem {
    public final int value;
    public final String title;
    public final String summary;

    public DisplayRateItem(int value, String title, String summary) {
        this.value = value;
        this.title = title;
        this.summary = summary;
    }
}
