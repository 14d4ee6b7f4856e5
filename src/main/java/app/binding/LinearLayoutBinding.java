/*
 * Stores the two LinearLayoutCompat views the caller passes, one as root and one as linearLayout,
 * without looking anything up.
 */
package app.binding;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class LinearLayoutBinding {
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat linearLayout;

    public LinearLayoutBinding(LinearLayoutCompat linearLayoutCompat,
            LinearLayoutCompat linearLayout) {
        this.root = linearLayoutCompat;
        this.linearLayout = linearLayout;
    }
}
