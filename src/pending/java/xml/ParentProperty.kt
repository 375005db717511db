/*
 * Reads and writes a node's parent link directly, and null is accepted.
 */
package xml

import org.redundent.kotlin.xml.Node

object ParentProperty {
    fun get(node: Node): Node? = node.parent
    fun set(node: Node, parent: Node?) {
        node.parent = parent
    }
}
