/*
 * Member roles, listed VIEWER, CONTRIBUTOR, ADMIN, OWNER, each carrying a lowercase raw string for
 * RawValueHolder callers. Unlike the snow and precipitation enums, these constants have no @Json
 * annotation. The entries list is built once in the static block.
 */
package app.records;

import app.ui.base.CoreUtils;
import yb.Collection2;

public enum MemberRole implements RawValueHolder {
    VIEWER("viewer"),
    CONTRIBUTOR("contributor"),
    ADMIN("admin"),
    OWNER("owner"),
    ;

    private static final Collection2 $ENTRIES;
    public static final EventExistsMapper Companion = new EventExistsMapper();

    private final String rawValue;

    static {
        $ENTRIES = CoreUtils.createEnumEntries(values());
    }

    MemberRole(String str) {
        this.rawValue = str;
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
