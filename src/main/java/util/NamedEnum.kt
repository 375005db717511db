package util

/**
 * Marks an enum that the server may send values of that this version does not know: such values
 * read as the enum's UNKNOWN constant (app.util7.UnknownTolerantEnumAdapter).
 */
interface NamedEnum
