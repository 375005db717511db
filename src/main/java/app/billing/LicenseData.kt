/*
 * Holds the parsed library and license lists, defaulting both to empty when built without
 * arguments.
 */
package app.billing

class LicenseData {
	@JvmField
	var libraries: List<Any?>

	@JvmField
	var licenses: List<Any?>

	constructor() {
		libraries = emptyList<Any?>()
		licenses = emptyList<Any?>()
	}

	constructor(libraries: List<Any?>, licenses: List<Any?>) {
		this.libraries = libraries
		this.licenses = licenses
	}
}
