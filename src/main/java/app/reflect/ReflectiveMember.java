/*
 * Describes one member of UserHandle by name, method type and kind flags, and invokes it through a
 * method handle that ReflectiveRegistry.register must set first. Equality and hashing use the same
 * four values so the registry can spot duplicates. toString gives the label used in error
 * messages.
 */
package app.reflect;

import android.os.UserHandle;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public final class ReflectiveMember<Type> {
    /**
     * Every member targets UserHandle, because the declaring class is fixed here rather than
     * passed to the constructor.
     */
    public final Class<?> declaringClass = UserHandle.class;
    
    public MethodHandle methodHandle;
    public final String memberName;
    public final MethodType memberType;
    public final int flags;

    /**
     * Worked flag values: a static field gives 6, an instance field 4, a static method 10 and an
     * instance method 8. These are the codes the registry maps to its lookups.
     */
    public ReflectiveMember(String string, MethodType type, boolean isStatic, boolean isField) {
        memberName = string;
        memberType = type;
        // Bit 2: static, bit 4: field, bit 8: method
        flags = (isStatic ? 2 : 0) | (isField ? 4 : 8);
    }

    public final Type invoke(Object... objArr) {
        try {
            if (methodHandle != null) {
                try {
                    // With no arguments, invoke() is used. Otherwise invokeWithArguments spreads
                    // the array, so for an instance method the receiver must come first.
                    if (objArr.length == 0) {
                        return (Type) methodHandle.invoke();
                    } else {
                        return (Type) methodHandle.invokeWithArguments(objArr);
                    }
                } catch (ClassCastException | InvocationTargetException | WrongMethodTypeException e) {
                    // Failures are wrapped with this member's label, and the outer catch rethrows
                    // them unchecked.
                    throw new Exception(toString() + " invoke failed", e);
                } catch (Throwable e2) {
                    throw new Exception(toString() + " invoke failed");
                }
            } else {
                throw new Exception("method handle is missing, did you missed register in ReflectiveRegistry?");
            }
        } catch (Throwable e3) {
             throw sneakyThrow(e3);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ReflectiveMember.class == obj.getClass()) {
                ReflectiveMember reflectiveMember = (ReflectiveMember) obj;
                if (flags != reflectiveMember.flags || !declaringClass.equals(reflectiveMember.declaringClass) || !memberName.equals(reflectiveMember.memberName) || !memberType.equals(reflectiveMember.memberType)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so equal members always share a hash.
        return Objects.hash(declaringClass, memberName, memberType, Integer.valueOf(flags));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        boolean z = true;
        // Example: SYSTEM prints as <static field>UserHandle#SYSTEM()UserHandle, and getIdentifier
        // prints as UserHandle#getIdentifier()int with no prefix.
        boolean z2 = (flags & 2) != 0;
        if ((flags & 4) == 0) {
            z = false;
        }
        if (z2 || z) {
            sb.append("<");
            if (z2) {
                sb.append("static");
            }
            if (z) {
                if (z2) {
                    sb.append(" ");
                }
                sb.append("field");
            }
            sb.append(">");
        }
        sb.append(declaringClass.getSimpleName());
        sb.append("#");
        sb.append(memberName);
        sb.append(memberType);
        return sb.toString();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
