/*
 * An IllegalStateException whose message-only constructor also builds an ASCII banner around the
 * message and logs it line by line when debug logging is on. The banner is always built; only the
 * logging depends on the flag. It has five top rows, lines from spacerLines, one indented message
 * line, spacerLines again and five bottom rows, each starting with a backtick. ViewModelLazy uses
 * the cause constructor, so that path never builds a banner.
 */
package app.viewmodel

import app.config.CsvParser
import app.debug.DebugFlags
import he.d_2

class SdkInitException : IllegalStateException {
    constructor(message : String) : super(message) {

        // builds an ascii banner framing the message
        val logoBuilder = CsvParser(26).let {
            val base = ArrayList<String>(11)
            var prefix = ""
            // prefix ends as five spaces and is reused later as the outer padding of the bottom
            // rows.
            repeat(5) {
                prefix = "$prefix "
            }
            val top = ArrayList<String>()

            var justify = "$prefix$prefix"
            var center = ""
            repeat(5) {
                center += " "
                // Each pass widens the outer padding by one and removes two spaces from the
                // ten-space gap (8, 6, 4, 2, 0), so every rail stays 12 characters and the rows
                // narrow into a V.
                justify = Regex("  ").replaceFirst(justify, "")
                val rail = center + "\\" + justify + "/" + center
                var l = rail
                repeat(7) {
                    l += rail
                }
                top.add("`" + l)
            }
            base.addAll(top)
            base.addAll(it.spacerLines(prefix))
            // q is 49 minus half the message length; for example, a 40-character message gets 29
            // spaces, and a message over 98 characters makes q negative, so repeat adds no indent.
            val p = (prefix.length + 2) * (7)
            val q = (p) - (message.length / 2)
            var x = ""
            repeat(q) {
                x += " "
            }
            base.addAll(listOf("`$x$message"))
            base.addAll(it.spacerLines(prefix))
            val bottom = ArrayList<String>()
            var justify2 = ""
            repeat(5) {


                // Mirrors the top rows: padding shrinks by one and the inner gap grows by two per
                // pass, for example 5+1+0+1+5 then 4+1+2+1+4, keeping each rail at 12 characters.
                val rail = prefix + "/" + justify2 + "\\" + prefix
                var l = rail
                repeat(7) {
                    l += rail
                }
                bottom.add("`" + l)
                prefix = Regex(" ").replaceFirst(prefix, "")
                justify2 = "$justify2  "
            }

            base.addAll(bottom)
            base
        }
        // each banner line is logged only when debug logging is enabled
        logoBuilder.forEach { line ->
            if(
                try {
                    // Checked once per line; an exception from the lookup counts as disabled, so
                    // it suppresses logging instead of escaping the constructor.
                    DebugFlags.instance.isEnabled()
                }
                catch (e : Exception) { false } ) {
                d_2.a.let {
                    it.p("SDKInitException")
                    it.l(line)
                }
            }
        }
    }

    constructor(message : String, kind : Int) : super(message)

    /**
     * Keeps the cause and skips the banner and its logging entirely.
     */
    constructor(message : String, cause: Throwable) : super(message, cause) {

    }

    companion object {
        const val VERSION = 0
    }


}
