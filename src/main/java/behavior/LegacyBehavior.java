package behavior;

import com.google.android.material.transformation.ExpandableBehavior;

/**
 * Adds nothing of its own; all behaviour comes from ExpandableBehavior.
 */
@Deprecated
public final class LegacyBehavior extends ExpandableBehavior {
}
