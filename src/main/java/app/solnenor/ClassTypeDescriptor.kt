package app.solnenor

/**
 * Тип класса Java.
 * @property internalName внутреннее имя класса.
 */
internal class ClassTypeDescriptor(val internalName: String) : PrimitiveDescriptors()
