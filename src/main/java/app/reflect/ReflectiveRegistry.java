/*
 * Keeps a table from member kind flags to the lookup that resolves a method handle, plus a list of
 * already resolved members for each class. register checks that list for an equal member, picks
 * the lookup by the member's flags, stores the resolved handle on the member and records it. Any
 * failure along the way reaches the caller wrapped as a lookup failure for that member.
 */
package app.reflect;

import android.util.ArrayMap;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;

public final class ReflectiveRegistry {
    public static final FieldGetterLookup fieldGetterLookup;
    public static final StaticMethodLookup staticMethodLookup;
    public static final VirtualMethodLookup virtualMethodLookup;
    public static final MethodHandles.Lookup LOOKUP;
    public static final ArrayMap<Integer, MethodLookup> lookupsByCode = new ArrayMap<>();
    public static final HashMap membersByClass;

    public interface MethodLookup {
        MethodHandle resolve(MethodHandles.Lookup lookup, ReflectiveMember<?> reflectiveMember) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException;
    }

    public static void register(ReflectiveMember<?> reflectiveMember) throws Exception {
        // If an equal member is already listed, register returns without resolving anything, so
        // registering the same description twice does no harm.
        List list = (List) membersByClass.computeIfAbsent(reflectiveMember.declaringClass, new ListCreator());
        if (list.stream().noneMatch(new MemberEqualsPredicate(reflectiveMember))) {
            try {
                // Flags 6, 4, 10 and 8 each have a lookup; any other value leads to the error
                // thrown below.
                MethodLookup methodLookup = (MethodLookup) lookupsByCode.get(Integer.valueOf(reflectiveMember.flags));
                if (methodLookup != null) {
                    MethodHandle resolve = methodLookup.resolve(LOOKUP, reflectiveMember);
                    // A member that is not in the list but already carries a handle is rejected
                    // rather than overwritten.
                    if (reflectiveMember.methodHandle == null) {
                        reflectiveMember.methodHandle = resolve;
                        list.add(reflectiveMember);
                        return;
                    }
                    throw new IllegalArgumentException(reflectiveMember + " already has method handler");
                }
                throw new Exception("Cannot find the correct method lookup interface for ");
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception(reflectiveMember + " lookup failed", e);
            }
        }
    }

    static {
        StaticFieldGetterLookup staticFieldGetterLookup = new StaticFieldGetterLookup();
        fieldGetterLookup = new FieldGetterLookup();
        staticMethodLookup = new StaticMethodLookup();
        virtualMethodLookup = new VirtualMethodLookup();

        // Keys are member flags: 2 static, 4 field, 8 method
        try {
            addLookup(6, staticFieldGetterLookup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            addLookup(4, fieldGetterLookup);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            addLookup(10, staticMethodLookup);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            addLookup(8, virtualMethodLookup);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // lookupsByCode has a field initializer that runs before this block, so it already exists
        // when addLookup runs. LOOKUP and membersByClass are assigned only after the lookups are
        // added.
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        LOOKUP = lookup;
        membersByClass = new HashMap();
    }

    public static void addLookup(int i, MethodLookup methodLookup) throws Exception{
        // Each code can be bound only once; a second binding throws instead of replacing the
        // first.
        if (!lookupsByCode.containsKey(Integer.valueOf(i))) {
            lookupsByCode.put(Integer.valueOf(i), methodLookup);
        } else {
            throw new Exception("LookupInterface already exits");
        }
    }
}
