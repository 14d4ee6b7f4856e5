/*
 * Resolves a static field getter for members with code 6, taking the field type from the return
 * type of the member's method type. The resulting handle takes no arguments.
 */
package app.reflect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

public final class StaticFieldGetterLookup implements ReflectiveRegistry.MethodLookup {
    @Override
    public final MethodHandle resolve(MethodHandles.Lookup lookup, ReflectiveMember<?> reflectiveMember) throws IllegalAccessException, NoSuchFieldException {
        Class<?> cls = reflectiveMember.declaringClass;
        Class returnType = reflectiveMember.memberType.returnType();
        return lookup.findStaticGetter(cls, reflectiveMember.memberName, returnType);
    }
}
