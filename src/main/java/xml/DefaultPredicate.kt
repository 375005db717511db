package xml

import java.util.function.Predicate

class DefaultPredicate : Predicate<Any?> {
    override fun test(element: Any?): Boolean {
        // Throws ClassCastException for anything other than an XmlElement, including null.
        val e = element as XmlElement
        return IsDefaultProperty.get(e) as Boolean
    }
}
