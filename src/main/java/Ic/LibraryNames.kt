// kotlinx.serialization's encoding interfaces under the names the code imports from Ic (Decoder,
// CompositeDecoder, Encoder). Ic.a_2 and Ic.c_2 are the tree's own reader interfaces.
@file:Suppress("unused")

package Ic

typealias Decoder = kotlinx.serialization.encoding.Decoder
typealias CompositeDecoder = kotlinx.serialization.encoding.CompositeDecoder
typealias Encoder = kotlinx.serialization.encoding.Encoder
