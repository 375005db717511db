/*
 * Lists four user roles with lowercase raw values equal to their names; without @Json annotations
 * here, the raw strings come through getRawValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserRole implements RawValueHolder {
    VIEWER("viewer"),
    CONTRIBUTOR("contributor"),
    ADMIN("admin"),
    OWNER("owner");

    private static final EnumEntries<UserRole> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Created during class initialisation once all four constants exist.
     */
    public static final UserRoleCompanion Companion = new UserRoleCompanion();

    private final String rawValue;

    UserRole(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public String getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<UserRole> getEntries() {
        return $ENTRIES;
    }
}
