/*
 * Groups twelve named int color constants in one final class. Values rise with the alphabetical
 * order of the names and skip ranges, such as from 2131099678 to 2131099751.
 */
package com.mikepenz.aboutlibraries;

public final class R$color {
    public static final int about_libraries_card = 2131099673;
    public static final int about_libraries_dividerDark_openSource = 2131099674;
    public static final int about_libraries_dividerLight_openSource = 2131099675;
    public static final int about_libraries_special_button_openSource = 2131099676;
    public static final int about_libraries_text_openSource = 2131099677;
    public static final int about_libraries_title_openSource = 2131099678;
    public static final int dark_immersive_bars = 2131099751;
    public static final int dark_nav_bar = 2131099752;
    public static final int description_divider = 2131099753;
    public static final int immersive_bars = 2131099881;
    public static final int nav_bar = 2131100778;
    public static final int opensource_divider = 2131100809;

    /**
     * Blocks instantiation, leaving the static fields as the class's only use.
     */
    private R$color() {
    }
}
