/*
 * Wraps a JavaElement as a SourceElement; toString writes this class through
 * ExceptionUtils.appendClass with a ": " separator, then the element.
 */
package reflection

import descriptors.SourceElement
import structure.JavaElement
import util.ExceptionUtils

class JavaSourceElement(val javaElement: JavaElement) : SourceElement {
    override fun toString(): String {
        val builder = StringBuilder()
        ExceptionUtils.appendClass(JavaSourceElement::class.java, builder, ": ")
        return builder.append(javaElement).toString()
    }
}
