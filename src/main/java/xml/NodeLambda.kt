/*
 * location selects a mapping. CHILDREN turns a Node into a sequence of its distinct children, in
 * order. ATTRIBUTES writes a String-valued map entry as name="value" without escaping.
 */
package xml

import java.util.LinkedHashSet
import org.redundent.kotlin.xml.Node

class NodeLambda(
    private val location: Int
) : (Any?) -> Any? {
    override fun invoke(node: Any?): Any? = when (location) {
        0 -> LinkedHashSet((node as Node).children).asSequence()
        else -> {
            val entry = node as Map.Entry<String, Any>
            "${entry.key}=\"${entry.value as String}\""
        }
    }

    companion object {
        val CHILDREN = NodeLambda(0)
        val ATTRIBUTES = NodeLambda(1)
    }
}
