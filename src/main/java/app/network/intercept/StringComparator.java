package app.network.intercept;

import java.util.Comparator;

import k.p.c.i_2;

public final class StringComparator implements Comparator<String> {
    public static final StringComparator INSTANCE = new StringComparator();

    @Override
    public final int compare(String first, String second) {
        i_2.e(first, "o1");
        i_2.c(second);
        return first.compareTo(second);
    }
}
