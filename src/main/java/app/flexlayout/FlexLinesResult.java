/*
 * Pairs a list of flex lines with a child state integer.
 */
package app.flexlayout;

import java.util.List;

public final class FlexLinesResult {
    public int childState;
    public List flexLines;
}
