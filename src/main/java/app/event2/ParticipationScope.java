/*
 * Two scopes, overall and friends, whose constants are cached once in a Collection2 that
 * getEntries returns.
 */
package app.event2;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum ParticipationScope {
    OVERALL,
    FRIENDS;

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return entries;
    }
}
