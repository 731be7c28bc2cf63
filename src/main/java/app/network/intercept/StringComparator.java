/*
 * Singleton comparator using String's natural order by UTF-16 code units, so "B" sorts before "a";
 * null arguments throw NullPointerException.
 */
package app.network.intercept;

import java.util.Comparator;
import java.util.Objects;

public final class StringComparator implements Comparator<String> {
    public static final StringComparator INSTANCE = new StringComparator();

    @Override
    public final int compare(String first, String second) {
        Objects.requireNonNull(first, "o1");
        Objects.requireNonNull(second);
        return first.compareTo(second);
    }
}
