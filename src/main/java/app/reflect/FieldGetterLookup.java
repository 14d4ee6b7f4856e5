/*
 * Resolves an instance field getter for members registered under code 4, using the return type of
 * the member's method type as the field type. The resulting handle takes the owning object as its
 * only argument.
 */
package app.reflect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

public final class FieldGetterLookup implements ReflectiveRegistry.MethodLookup {
    @Override
    public final MethodHandle resolve(MethodHandles.Lookup lookup, ReflectiveMember<?> reflectiveMember) throws IllegalAccessException, NoSuchFieldException {
        Class<?> cls = reflectiveMember.declaringClass;
        Class returnType = reflectiveMember.memberType.returnType();
        return lookup.findGetter(cls, reflectiveMember.memberName, returnType);
    }
}
