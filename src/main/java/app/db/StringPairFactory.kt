/*
 * Exposes the StringPair constructor as a function reference for positional row building.
 */
package app.db

internal val StringPairFactory = ::StringPair
