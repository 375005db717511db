/*
 * Orders File objects by last-modified time through Expression.compareNullable; a file that does
 * not exist reports 0 from lastModified.
 */
package terrain;

import app.style.expression.Expression;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator implements Comparator {
    public ModifiedTimeComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        return Expression.compareNullable(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
    }
}
