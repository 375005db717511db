/*
 * A Decoder that forwards every interface member to the delegate except beginStructure. That
 * method wraps the delegate's composite decoder in a DeepLinkRoute, together with the held
 * XmlDocument.
 */
package app.dispatch4

import librarymembers.*
import com.google.android.gms.internal.measurement.A1_2
import Ic.CompositeDecoder
import Ic.Decoder
import descriptor.Descriptor
import javax.xml.namespace.QName
import xml.XmlDocument

class XmlEncoderWrapper(
    val delegate: Decoder,
    val document: XmlDocument,
) : Decoder by delegate {
    // Uses a placeholder document whose root element has been removed.
    constructor(delegate: Decoder) : this(
        delegate,
        A1_2.g(QName("dummy")).apply {
            // Removal runs only when the new document has a root.
            documentElement?.let { this.removeChild(it) }
        },
    )

    override fun beginStructure(descriptor: Descriptor): CompositeDecoder {
        // Each structure gets a new DeepLinkRoute that shares this same document instance.
        return DeepLinkRoute(delegate.beginStructure(descriptor), document)
    }
}
