package app.solnenor

/**
 * Тип массива Java.
 * @property elementType тип элементов массива.
 */
internal class ArrayTypeDescriptor(val elementType: PrimitiveDescriptors) :
    PrimitiveDescriptors()
