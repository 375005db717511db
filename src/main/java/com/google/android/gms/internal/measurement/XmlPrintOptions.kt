package com.google.android.gms.internal.measurement

import org.redundent.kotlin.xml.PrintOptions

/**
 * Print options for the exported XML files. [defaultsMask] tells, one bit a parameter in
 * PrintOptions' order, which options keep the library default; the others are set: pretty printed,
 * with text elements on one line.
 */
fun XmlPrintOptions(defaultsMask: Int): PrintOptions {
    val defaults = PrintOptions()
    fun keep(bit: Int) = defaultsMask and (1 shl bit) != 0
    return PrintOptions(
        pretty = if (keep(0)) defaults.pretty else true,
        singleLineTextElements = if (keep(1)) defaults.singleLineTextElements else true,
        useSelfClosingTags = defaults.useSelfClosingTags,
        useCharacterReference = defaults.useCharacterReference,
        indent = defaults.indent,
    )
}
