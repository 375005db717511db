package app.solnenor

/** A JVM type descriptor's text: "I" for int, "[I" for an int array, "Ljava/lang/String;" for a class. */
object TypeFormatter {
    @JvmStatic
    fun describe(type: PrimitiveDescriptors): String = when (type) {
        is PrimitiveDescriptor -> type.type.desc
        is ArrayTypeDescriptor -> "[" + describe(type.elementType)
        is ClassTypeDescriptor -> "L" + type.internalName + ";"
        else -> throw IllegalArgumentException("Unknown type descriptor: ${type.javaClass.name}")
    }
}
