/*
 * Declares an empty final class, with no fields, methods or state to use.
 */
package com.zalmetix.slopes.ui.logbook.compare;

public final class CompareUtils {
}
