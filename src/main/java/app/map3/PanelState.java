/*
 * Two panel placements, BOTTOM and START, whose entries list is built once from values() when the
 * class loads.
 */
package app.map3;

public enum PanelState {
    BOTTOM,
    START;
    
    private static final yb.a_2 $ENTRIES;

    static {
        yb.a_2 createEnumEntries;
        createEnumEntries = o4.k_2.a(values());
        $ENTRIES = createEnumEntries;
    }

    public static yb.a_2 getEntries() {
        return $ENTRIES;
    }
}
