/*
 * Appends a value to a StringBuilder: the transform's result if a transform is given, otherwise a
 * Character as a char, a CharSequence as-is, and any other object through String.valueOf.
 */
package app.callbacks;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public class TextAppendUtils {
    public static final void appendValue(StringBuilder builder, Object value, Function1 transform)
            throws IOException {
        CharSequence sequence;
        if (transform != null) {
            value = transform.invoke(value);
            // The transform's result must be a CharSequence or null; anything else fails this
            // cast.
            sequence = (CharSequence) value;
        } else {
            // A null value takes the CharSequence branch, and StringBuilder appends the text null.
            if (value == null ? false : !(value instanceof CharSequence)) {
                if (value instanceof Character) {
                    ((Appendable) builder).append(((Character) value).charValue());
                    return;
                }
                sequence = String.valueOf(value);
            } else {
                sequence = (CharSequence) value;
            }
        }
        ((Appendable) builder).append(sequence);
    }
}
