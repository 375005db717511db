/*
 * Exposes the MappingRope constructor as a function reference so callers can build rows
 * positionally.
 */
package app.db

internal val MappingRopeFactory = ::MappingRope
