package app.cancel;

import rb.d_2;

/**
 * Declares no members and only adds the d_2 supertype (as FirstFunctionMarker does).
 */
public interface MarkerP extends d_2 {}
