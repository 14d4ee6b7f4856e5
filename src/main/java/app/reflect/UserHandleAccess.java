/*
 * Describes several UserHandle members, registers them when the class loads, and exposes
 * getIdentifier and of as typed wrappers over ReflectiveMember.invoke. A registration failure is
 * only printed, so that member keeps no handle and any later call to it throws the missing handle
 * error.
 */
package app.reflect;

import android.os.UserHandle;

import java.lang.invoke.MethodType;

public final class UserHandleAccess {
    public static final ReflectiveMember<UserHandle> OF;
    public static final ReflectiveMember<Integer> GET_IDENTIFIER;
    public static final ReflectiveMember<UserHandle> SYSTEM;

    public static int getIdentifier(UserHandle userHandle) {
        // The handle is resolved as an instance method, so the user handle is passed as the
        // receiver argument.
        return (int) ((Integer) GET_IDENTIFIER.invoke(userHandle));
    }

    public static UserHandle of(int identifier) {
        // The boxed int goes through invokeWithArguments, which adapts it to the int parameter.
        return OF.invoke(Integer.valueOf(identifier));
    }

     static {
        ReflectiveMember reflectiveMember = new ReflectiveMember("ALL", MethodType.methodType(UserHandle.class), true, true);
        SYSTEM = new ReflectiveMember<>("SYSTEM", MethodType.methodType(UserHandle.class), true, true);
        GET_IDENTIFIER = new ReflectiveMember<>("getIdentifier", MethodType.methodType(Integer.TYPE), false, false);
        OF = new ReflectiveMember<>("of", MethodType.methodType(UserHandle.class, Integer.TYPE), true, false);
        try {
            ReflectiveRegistry.register(reflectiveMember);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ReflectiveRegistry.register(SYSTEM);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            ReflectiveRegistry.register(GET_IDENTIFIER);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            ReflectiveRegistry.register(OF);
        } catch (Exception e4) {
            e4.printStackTrace();
        }

    }
}
