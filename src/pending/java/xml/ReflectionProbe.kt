/*
 * location picks one of two reflection queries about Node. INSTANCE checks whether the
 * kotlin/reflect/full resource is visible to Node's class loader. The other query reads the
 * ChildOrder annotation into a map from name to position.
 */
package xml

import org.redundent.kotlin.xml.Node

class ReflectionProbe(
    private val location: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when(location) {
            0 -> Node::class.java.classLoader.getResource("kotlin/reflect/full") != null
            else -> {
                // Returns null when reflection is unavailable, and also when Node has no
                // ChildOrder annotation.
                if (!Node.reflectionAvailable.value) {
                    return null
                }
                // Extract child ordering from @ChildOrder annotation
                val annotation = Node::class.annotations.find { it is ChildOrder } as? ChildOrder
                return annotation?.childOrder?.let { childOrder ->
                    val result = LinkedHashMap<String, Int>(childOrder.size * 2)
                    for (i in childOrder.indices) {
                        result[childOrder[i]] = i
                    }
                    result
                }
            }
        }
    }

    companion object {
        val INSTANCE = ReflectionProbe(0)
        /**
         * The node argument is not used, so every call builds a new location 1 probe.
         */
        operator fun invoke(node: Node) = ReflectionProbe(1)
    }
}
