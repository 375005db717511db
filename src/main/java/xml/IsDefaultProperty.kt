package xml

object IsDefaultProperty {
    /**
     * Every node counts as default. The node is never inspected.
     */
    fun get(node: XmlElement): Any = true
}
