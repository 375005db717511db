package app.location

/**
 * A position fix as the location providers publish it; [LocationFix] is the implementation.
 */
interface Location2
