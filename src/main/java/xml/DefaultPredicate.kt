package xml

import java.util.function.Predicate
import org.redundent.kotlin.xml.Element

class DefaultPredicate : Predicate<Any?> {
    override fun test(element: Any?): Boolean {
        // Throws ClassCastException for anything other than an Element, including null.
        val e = element as Element
        return IsDefaultProperty.get(e) as Boolean
    }
}
