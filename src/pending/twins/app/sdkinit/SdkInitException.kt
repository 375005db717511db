/*
 * An IllegalStateException whose single-string constructor also draws a multi-line ASCII banner
 * around the message. When DebugConfig.debugMode reads true, it logs each line under the tag
 * SDKInitException. Rows go in a fixed order: five narrowing V rows, BannerRows output, the
 * centred message, BannerRows output again, then five widening slash rows. Each row starts with a
 * backtick. The other constructors only pass the message and cause to the superclass and log
 * nothing.
 */
package app.sdkinit

import app.logging.AppLog
import banner.BannerRows
import beacon.DebugConfig

class SdkInitException : IllegalStateException {

    // Frames the message in an ASCII-art banner and logs each line in debug mode.
    constructor(str: String) : super(str) {

        val bannerRows = BannerRows(26)

        val logLines = ArrayList<String>(11)

        var fallSpace = ""

        for (i in 0 until 5) {
            fallSpace += " "
        }

        val fallingList = mutableListOf<String>()

        var manyColStr = fallSpace + fallSpace

        var fallLine = ""

        // Each pass widens the side padding by one and trims two spaces from the gap, so the gap
        // runs 8, 6, 4, 2, 0 while the padding runs 1 to 5, and each row repeats its segment eight
        // times.
        for (i in 0 until 5) {
            fallLine += " "

            manyColStr = Regex("  ").replaceFirst(manyColStr, "")

            val shortSpaceStr = "$fallLine\\$manyColStr/$fallLine"

            var manySpaceStr = shortSpaceStr

            for (j in 0 until 7) {
                manySpaceStr += shortSpaceStr
            }

            fallingList.add("`$manySpaceStr")
        }

        logLines.addAll(fallingList)
        logLines.addAll(bannerRows.rows(fallSpace))

        // With five-space padding this is 49 minus half the message length, for example 39 spaces
        // for a 20-character message, while a message over 98 characters gives a negative count
        // and no padding.
        val num3 = (fallSpace.length + 2) * 7 - str.length / 2

        var errorStringStr = ""

        for (i in 0 until num3) {
            errorStringStr += " "
        }

        val errorStringList = mutableListOf<String>()

        errorStringList.add("`$errorStringStr$str")

        logLines.addAll(errorStringList)
        logLines.addAll(bannerRows.rows(fallSpace))

        val manyScoreList = mutableListOf<String>()
        var manyScoreStrInner = ""

        // Mirrors the top rows: the outer padding shrinks from 5 to 1 while the inner gap grows by
        // two from 0 to 8.
        for (i in 0 until 5) {
            val shortManyScoreLine = fallSpace + "/" + manyScoreStrInner + "\\" + fallSpace
            var manyLine = shortManyScoreLine

            for (j in 0 until 7) {
                manyLine += shortManyScoreLine
            }

            manyScoreList.add("`$manyLine")

            fallSpace = Regex(" ").replaceFirst(fallSpace, "")
            manyScoreStrInner += "  "
        }

        logLines.addAll(manyScoreList)

        for (logLine in logLines) {
            // The setting is read again for each line, and an exception while reading it counts as
            // off, so that failure does not escape the constructor.
            var debugMode = false
            try {
                debugMode = DebugConfig.debugMode
            } catch (e: Exception) {
            }
            if (debugMode) {
                val log = AppLog.log
                log.tag("SDKInitException")
                log.debug(logLine)
            }
        }
    }

    constructor(str: String, code: Int) : super(str)

    constructor(str: String, cause: Throwable) : super(str, cause)

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
