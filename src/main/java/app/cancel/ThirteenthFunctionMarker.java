/*
 * Marker interface that adds no members to those it inherits from d_2.
 */
package app.cancel;

import rb.d_2;

public interface ThirteenthFunctionMarker extends d_2 {}
