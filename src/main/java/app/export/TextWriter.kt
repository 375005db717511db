package app.export

import app.cancel.OneArgFunction
import org.redundent.kotlin.xml.Node

/**
 * Writes the name of an [ExportItem] as a text node.
 */
internal class TextWriter(
    private val item: ExportItem,
    private val proxyType: Int,
) : OneArgFunction {
    override fun invoke(p1: Any?) {
        val builder = p1 as Node
        // Both branches write item.name, so proxyType does not change the output.
        when (proxyType) {
            0 -> builder.text(item.name)
            else -> builder.text(item.name)
        }
    }
}
