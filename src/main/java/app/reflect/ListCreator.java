/*
 * Supplies a new empty list for each declaring class to computeIfAbsent; the class key itself is
 * ignored.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.function.Function;

public final class ListCreator implements Function {
    @Override
    public final Object apply(Object obj) {
        Class cls = (Class) obj;
        return new ArrayList();
    }
}
