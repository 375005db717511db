/*
 * A text node rendered as a CDATA section. Equality also requires the other object to be a
 * CDataText, and the hash mixes the value with the class.
 */
package xml

import com.google.android.gms.internal.measurement.L1_2
import hashing.HashAccumulator

public class CDataText(value: String) : TextNode(value) {
    override fun render(printOptions: L1_2): String {
        // Each ]]> is split across two sections, so a]]>b renders as
        // <![CDATA[a]]]]><![CDATA[>b]]>.
        val encoded = value.replace("]]>", "]]]]><![CDATA[>")
        return "<![CDATA[$encoded]]>"
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is CDataText
    }

    override fun hashCode(): Int {
        val hash = HashAccumulator()
        hash.total = hash.total * 37 + value.hashCode()
        hash.total = hash.total * 37 + CDataText::class.java.hashCode()
        return hash.total
    }
}
