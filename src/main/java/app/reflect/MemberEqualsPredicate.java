/*
 * Matches list entries that equal one member by ReflectiveMember.equals, which lets register skip
 * members already recorded for a class.
 */
package app.reflect;

import java.util.Objects;
import java.util.function.Predicate;

public final class MemberEqualsPredicate implements Predicate {
    public final ReflectiveMember member;

    public MemberEqualsPredicate(ReflectiveMember reflectiveMember) {
        this.member = reflectiveMember;
    }

    @Override
    public final boolean test(Object obj) {
        return Objects.equals((ReflectiveMember) obj, this.member);
    }
}
