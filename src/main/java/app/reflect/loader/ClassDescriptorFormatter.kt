/*
 * Strings of length zero or one pass through unchanged, and longer strings go to
 * Strings.appendCharSuffix with ';' and "L".
 */
package app.reflect.loader

import app.core.Strings

object ClassDescriptorFormatter : (String) -> String {

    override fun invoke(s: String): String {
        return if (s.length > 1) {
            Strings.appendCharSuffix(';', "L", s)
        } else {
            s
        }
    }
}
