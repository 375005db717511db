/*
 * Holds six named int constants in a class that cannot be instantiated; the values ascend with the
 * names but are not contiguous.
 */
package com.mikepenz.aboutlibraries;

public final class R$layout {
    public static final int activity_opensource = 2131558432;
    public static final int fragment_opensource = 2131558493;
    public static final int listheader_opensource = 2131558690;
    public static final int listitem_minimal_opensource = 2131558691;
    public static final int listitem_opensource = 2131558692;
    public static final int listloader_opensource = 2131558693;

    private R$layout() {
    }
}
