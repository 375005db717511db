// xmlutil's default serialization policy builder under the short name the code uses (q_2).
@file:Suppress("ClassName", "unused")

package O2

typealias q_2 = nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy.Builder
