/*
 * Exposes a single named int constant through a non-instantiable class.
 */
package com.mikepenz.aboutlibraries;

public final class R$drawable {
    public static final int button_rect_normal = 2131230869;

    private R$drawable() {
    }
}
