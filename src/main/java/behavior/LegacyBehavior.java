/*
 * Deprecated final subclass declaring no members; it behaves exactly as its superclass.
 */
package behavior;

@Deprecated
public final class LegacyBehavior extends j7.a_2 {
}
