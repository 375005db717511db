/*
 * Immutable pair of minimum width and height in dp, with value equality, plus a static breakpoint
 * set built when the class loads. The constructor rejects negative sizes. equals, hashCode and
 * toString all use both fields.
 */
package window.size;

import E9.ExceptionUtils;

import app.beacon2.MultiRoleHandler;

import java.util.List;
import java.util.Set;

import sb.p_2;
import sb.x_2;

public final class WindowSizeClass {
    /**
     * Result of combining the extended width list with the height list; its element type comes
     * from MultiRoleHandler.combine.
     */
    public static final Set breakpoints;

    public final int widthDp;

    public final int heightDp;

    static {
        MultiRoleHandler multiRoleHandler = new MultiRoleHandler(24);
        Integer[] heights = new Integer[3];
        Integer[] widths = new Integer[3];
        // The chained assignment puts 0 in widths[0] and reuses that boxed value for heights[0].
        Integer zero = widths[0] = 0;
        widths[1] = 600;
        widths[2] = 840;
        heights[0] = zero;
        List widthList = p_2.listOf(widths);
        // The extended list is 0, 600, 840 with 1200 and 1600 appended; widthList itself keeps
        // only the first three.
        List extendedWidthList = x_2.plus(widthList, p_2.listOf(new Integer[]{Integer.valueOf(1200), Integer.valueOf(1600)}));
        heights[1] = 480;
        heights[2] = 900;
        List heightList = p_2.listOf(heights);
        MultiRoleHandler.combine(multiRoleHandler, widthList, heightList);
        breakpoints = MultiRoleHandler.combine(multiRoleHandler, extendedWidthList, heightList);
    }

    public WindowSizeClass(int i, int i2) {
        this.widthDp = i;
        this.heightDp = i2;
        // Zero is allowed: (0, 0) is valid, while (-1, 0) fails on the width check.
        if (i < 0) {
            throw new IllegalArgumentException(("Expected minWidthDp to be at least 0, minWidthDp: " + i + '.').toString());
        } else if (i2 < 0) {
            throw new IllegalArgumentException(("Expected minHeightDp to be at least 0, minHeightDp: " + i2 + '.').toString());
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (WindowSizeClass.class == obj.getClass()) {
                WindowSizeClass windowSizeClass = (WindowSizeClass) obj;
                if (this.widthDp != windowSizeClass.widthDp) {
                    return false;
                }
                return this.heightDp == windowSizeClass.heightDp;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For example, (600, 480) hashes to 600 * 31 + 480 = 19080.
        return (this.widthDp * 31) + this.heightDp;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder append = new StringBuilder("WindowSizeClass(minWidthDp=").append(this.widthDp).append(", minHeightDp=");
        return ExceptionUtils.appendClosing(append, this.heightDp, ')');
    }
}
