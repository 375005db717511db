/*
 * Holds 28 named int constants in a final class whose private constructor prevents instances. The
 * names mix camelCase and underscore styles, but every value is distinct and values ascend with
 * the sorted order of the names.
 */
package com.mikepenz.aboutlibraries;

public final class R$id {
    /**
     * aboutDescription through about_libraries_dest take consecutive values from 2131361808 to
     * 2131361818. As compile-time constants they are copied into callers, so renumbering requires
     * rebuilding the code that depends on them.
     */
    public static final int aboutDescription = 2131361808;
    public static final int aboutDivider = 2131361809;
    public static final int aboutIcon = 2131361810;
    public static final int aboutName = 2131361811;
    public static final int aboutSpecial1 = 2131361812;
    public static final int aboutSpecial2 = 2131361813;
    public static final int aboutSpecial3 = 2131361814;
    public static final int aboutSpecialContainer = 2131361815;
    public static final int aboutVersion = 2131361816;
    public static final int about_libraries = 2131361817;
    public static final int about_libraries_dest = 2131361818;
    public static final int action_menu_search = 2131361912;
    public static final int cardListView = 2131362110;
    public static final int content = 2131362187;
    public static final int frame_container = 2131362437;
    public static final int header_item_id = 2131362502;
    public static final int libraryBottomDivider = 2131362667;
    public static final int libraryCreator = 2131362668;
    public static final int libraryDescription = 2131362669;
    public static final int libraryDescriptionDivider = 2131362670;
    public static final int libraryLicense = 2131362671;
    /**
     * Values skip 2131362672 and 2131362674 around here, so adjacent names do not imply adjacent
     * numbers.
     */
    public static final int libraryName = 2131362673;
    public static final int libraryVersion = 2131362675;
    public static final int library_item_id = 2131362676;
    public static final int library_simple_item_id = 2131362677;
    public static final int loader_item_id = 2131362691;
    public static final int progressBar = 2131363105;
    public static final int toolbar = 2131363526;

    private R$id() {
    }
}
