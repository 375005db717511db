/*
 * Exposes the RecordE constructor as a public function reference value.
 */
package app.db

public val ActivityRowConstructor = ::RecordE
