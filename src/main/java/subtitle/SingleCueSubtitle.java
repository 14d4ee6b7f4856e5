package subtitle;

import java.util.Collections;
import java.util.List;

import z5.h_2;

/**
 * Holds at most one cue list that applies from time 0 onward.
 */
@Deprecated
public final class SingleCueSubtitle implements h_2 {
    public final List<z5.b_2> cues;
    public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();

    @Override // z5.h_2
    public final int d() {
        return 1;
    }

    public SingleCueSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SingleCueSubtitle(z5.b_2 cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override // z5.h_2
    public final int a(long timeUs) {
        // Only negative times give 0; any time at or after 0 gives -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // z5.h_2
    public final long b(int index) {
        m6.a_2.b(index == 0);
        return 0L;
    }

    @Override // z5.h_2
    public final List<z5.b_2> c(long timeUs) {
        // A negative time gets an empty list; from 0 on, the stored cues.
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
