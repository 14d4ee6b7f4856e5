/*
 * Resolves a static method for code 10 by name and full method type, so the parameter and return
 * types must match exactly.
 */
package app.reflect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

public final class StaticMethodLookup implements ReflectiveRegistry.MethodLookup {
    @Override
    public final MethodHandle resolve(MethodHandles.Lookup lookup, ReflectiveMember<?> reflectiveMember) throws IllegalAccessException, NoSuchMethodException {
        return lookup.findStatic(reflectiveMember.declaringClass, reflectiveMember.memberName, reflectiveMember.memberType);
    }
}
