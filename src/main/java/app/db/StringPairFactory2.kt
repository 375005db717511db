/*
 * Wraps two arguments, both cast to String, in a StringPair.
 */
package app.db

internal object StringPairFactory2 : (Any?, Any?) -> Any? {
	override fun invoke(first: Any?, second: Any?): Any? {
		return StringPair(first as String, second as String)
	}
}
