// kotlin-xml-builder under the short names the GPX/KML writers use: j_2 the element node (the
// Node); the members they call by other names are in librarymembers.XmlMembers.
@file:Suppress("ClassName", "unused")

package Qd

typealias j_2 = org.redundent.kotlin.xml.Node
