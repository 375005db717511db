// Members of kotlinx.serialization's SerialDescriptor that the code calls by their short
// names: k() the element count, l(i) an element's name, m(i) an element's annotations, g() the
// kind, c() whether it is nullable. They forward to the library's own members.
@file:Suppress("FunctionName", "unused")
@file:JvmName("SerializationMembers")

package librarymembers

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/** elementsCount */
fun SerialDescriptor.k(): Int = elementsCount

/** getElementName(index) */
fun SerialDescriptor.l(index: Int): String = getElementName(index)

/** getElementAnnotations(index) */
fun SerialDescriptor.m(index: Int): List<Annotation> = getElementAnnotations(index)

/** kind */
fun SerialDescriptor.g(): SerialKind = kind

/** isNullable */
fun SerialDescriptor.c(): Boolean = isNullable
