/*
 * Three region kinds, with their entries list cached once at class load.
 */
package app.map3;

public enum Region {
    COUNTRY,
    US_STATE,
    CA_PROVINCE;

    private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

    public static yb.a_2 getEntries() {
        return $ENTRIES;
    }
}
