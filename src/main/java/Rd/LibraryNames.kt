// xmlutil's serialization API under the short name the code uses: i_2 builds the policy a builder
// describes.
@file:Suppress("ClassName", "unused")

package Rd

import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy

/** The policy the [builder] describes. */
fun i_2(builder: DefaultXmlSerializationPolicy.Builder): nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy = builder.build()
