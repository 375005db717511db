/*
 * Holds a reference to the MappingBase constructor, typed as Any.
 */
package app.db

internal val ResortCtorRef: Any = ::MappingBase
