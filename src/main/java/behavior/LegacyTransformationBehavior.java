/*
 * Deprecated final subclass with no members; all behavior comes from its superclass.
 */
package behavior;

@Deprecated
public final class LegacyTransformationBehavior extends i7.c_2 {
}
