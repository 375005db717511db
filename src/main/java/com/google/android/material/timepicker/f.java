/*
 * Declares one callback that takes a float value and a boolean animate flag.
 */
package com.google.android.material.timepicker;

public interface f {
    void c(float value, boolean animate);
}
