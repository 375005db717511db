package xml

object ParentProperty {
    fun get(node: KmlBuilder): KmlBuilder? = node.parent
    fun set(node: KmlBuilder, parent: KmlBuilder?) {
        // Passing null clears the link, so get then returns null.
        node.parent = parent
    }
}
