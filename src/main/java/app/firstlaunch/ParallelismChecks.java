/*
 * Validates a parallelism level before it is used, failing fast on values below one.
 */
package app.firstlaunch;

import text.StringFormatter;

public final class ParallelismChecks {
    public static final void requirePositiveParallelism(int parallelism) {
        // Zero and every negative value fail; for example, 0 throws with the message "Expected
        // positive parallelism level, but got 0".
        if (!(parallelism >= 1)) {
            String msg = StringFormatter.concat("Expected positive parallelism level, but got ", parallelism);
            throw new IllegalArgumentException(msg.toString());
        }
    }
}
