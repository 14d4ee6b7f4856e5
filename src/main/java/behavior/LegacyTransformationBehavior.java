package behavior;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

/**
 * Adds nothing of its own; all behaviour comes from ExpandableTransformationBehavior.
 */
@Deprecated
public final class LegacyTransformationBehavior extends ExpandableTransformationBehavior {
}
