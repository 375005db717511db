/*
 * Produces a class name on demand. Each instance wraps a KClass and, when invoked as a no-argument
 * function, returns that class's Java name through targetClass.java. The kind value is stored, but
 * it does not change the result.
 */
package app.family

import kotlin.reflect.KClass

/**
 * Returns the Java class name of [targetClass].
 */
class ClassNameLambda(val targetClass: KClass<*>, val kind: Int) : () -> String {
    /**
     * Every branch evaluates targetClass.java.name, including else for values above 28 and for
     * negatives, so kind 5 and kind 99 return the same string.
     */
    override fun invoke(): String = when (kind) {
        0 -> targetClass.java.name
        1 -> targetClass.java.name
        2 -> targetClass.java.name
        3 -> targetClass.java.name
        4 -> targetClass.java.name
        5 -> targetClass.java.name
        6 -> targetClass.java.name
        7 -> targetClass.java.name
        8 -> targetClass.java.name
        9 -> targetClass.java.name
        10 -> targetClass.java.name
        11 -> targetClass.java.name
        12 -> targetClass.java.name
        13 -> targetClass.java.name
        14 -> targetClass.java.name
        15 -> targetClass.java.name
        16 -> targetClass.java.name
        17 -> targetClass.java.name
        18 -> targetClass.java.name
        19 -> targetClass.java.name
        20 -> targetClass.java.name
        21 -> targetClass.java.name
        22 -> targetClass.java.name
        23 -> targetClass.java.name
        24 -> targetClass.java.name
        25 -> targetClass.java.name
        26 -> targetClass.java.name
        27 -> targetClass.java.name
        28 -> targetClass.java.name
        else -> targetClass.java.name
    }
}
