/*
 * Reports every element as default, because get returns true for any node.
 */
package xml

import org.redundent.kotlin.xml.Element

object IsDefaultProperty {
    fun get(node: Element): Any = true
}
