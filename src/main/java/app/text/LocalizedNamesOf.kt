package app.text

import com.zalmetix.slopes.vo.LocalizedNames

/** This text as a feature's localized names: the one "default" name, no translations. */
fun String.localizedNamesOf(): LocalizedNames = LocalizedNames(mapOf("default" to this))
