/*
 * Resolves an instance method for code 8 by name and exact method type. The resulting handle takes
 * the receiver before the declared parameters.
 */
package app.reflect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

public final class VirtualMethodLookup implements ReflectiveRegistry.MethodLookup {
    @Override
    public final MethodHandle resolve(MethodHandles.Lookup lookup, ReflectiveMember<?> reflectiveMember) throws IllegalAccessException, NoSuchMethodException {
        return lookup.findVirtual(reflectiveMember.declaringClass, reflectiveMember.memberName, reflectiveMember.memberType);
    }
}
