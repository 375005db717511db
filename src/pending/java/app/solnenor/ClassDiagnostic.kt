/*
 * Describes a class source: describe quotes the name resolved from classId.jClass, and toString
 * joins this class's simple name with classId.
 */
package app.solnenor

import classid.ClassIdResolver
import metadata.AbiStability
import metadata.DescribedSource
import metadata.SourceLocation
import reflection.ClassSource

/**
 * Источник, описывающий класс по его имени.
 */
public class ClassDiagnostic(
    val classId: ClassSource,
    location: SourceLocation?,
    abiStability: AbiStability
) : DescribedSource {

    /**
     * For a resolved name Foo, the result is Class 'Foo'.
     */
    override fun describe(): String {
        return "Class '${ClassIdResolver.resolve(classId.jClass).toSingleName().unsafeName.value}'"
    }

    override fun toString(): String {
        return "${ClassDiagnostic::class.java.simpleName}: $classId"
    }
}
