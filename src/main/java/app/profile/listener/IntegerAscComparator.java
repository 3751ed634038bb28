/*
 * Orders elements ascending by their int value. Each element must be a Number, or compare throws
 * ClassCastException.
 */
package app.profile.listener;

import java.util.Comparator;

public final class IntegerAscComparator<T> implements Comparator<T> {


    @Override
    public final int compare(T a, T b) {
        return Integer.compare(((Number) a).intValue(), ((Number) b).intValue());
    }


}
