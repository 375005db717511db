/*
 * Checks email strings against a pattern and, separately, proposes a corrected address when the
 * domain is a near miss of a known one. suggest lowercases the input and splits it into local
 * part, domain and top-level part. It then compares the whole domain against the domain list using
 * the sift4 distance. Only when no domain is within threshold does it retry with the top-level
 * part against the top-level list. check just bundles the regex verdict with the suggestion, so an
 * address that fails the regex can still get a suggestion.
 */
package com.zalmetix.slopes.util

import java.util.LinkedList
import java.util.Locale

//
// Email validation with domain typo suggestions
//
object Mailcheck {
    /**
     * isValid comes from the regex alone. suggestion is null when no candidate was near but
     * different.
     */
    data class Result(val isValid: Boolean, val suggestion: Suggestion?)
    /**
     * address is everything before the last @, domain is the corrected domain, and full is the two
     * joined by @.
     */
    data class Suggestion(val address: String, val domain: String, val full: String)

    private val defaultDomains = arrayOf(
            "yahoo.com", "google.com",  "hotmail.com", "gmail.com", "me.com", "aol.com", "mac.com",
            "live.com", "comcast.net", "googlemail.com", "msn.com", "hotmail.co.uk", "yahoo.co.uk",
            "facebook.com", "verizon.net", "sbcglobal.net", "att.net", "gmx.com", "mail.com",
            "bellsouth.net", "telus.net", "optusnet.com.au", "earthlink.net", "qq.com", "sky.com",
            "icloud.com", "sympatico.ca", "xtra.co.nz", "web.de", "cox.net", "ymail.com",
            "aim.com", "rogers.com", "rocketmail.com", "optonline.net", "btinternet.com",
            "charter.net", "shaw.ca")

    /**
     * Matched against the text after the domain's first dot, so suffixes with several labels such
     * as co.uk are listed whole.
     */
    private val defaultTopLevelDomains = arrayOf(
            "com", "com.au", "com.tw", "ca", "co.nz", "co.uk", "de", "fr", "it", "ru", "net", "org",
            "edu", "gov", "jp", "nl", "kr", "se", "eu", "ie", "co.il", "us", "at", "be", "dk", "hk",
            "es", "gr", "ch", "no", "cz", "in", "net", "net.au", "info", "biz", "mil", "co.jp",
            "sg", "hu", "uk")

    private data class EmailParts(val topLevelDomain: String, val domain: String, val address: String)
    /**
     * Used with matches, so the whole string must fit: allowed local characters, an @, a host, a
     * dot and at least two letters.
     */
    private val emailRegEx = Regex("""[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\.[A-Za-z]{2,}""")
    /**
     * Distances come out as whole numbers, so only a candidate at distance 0 or 1 is accepted.
     */
    val threshold = 1.0

    fun isValid(email: String?): Boolean {
        // Null counts as invalid rather than throwing.
        return email?.matches(emailRegEx) ?: false
    }

    fun check(email: String?, domains: Array<String> = defaultDomains, extraDomains: Array<String> = arrayOf(), topLevelDomains: Array<String> = defaultTopLevelDomains, extraTopLevelDomains: Array<String> = arrayOf()): Result {
        val isValid = isValid(email)
        // Computed even when the address fails the regex.
        val suggestion = suggest(email, domains, extraDomains, topLevelDomains, extraTopLevelDomains)
        return Result(isValid, suggestion)
    }

    fun suggest(email: String?, domains: Array<String> = defaultDomains, extraDomains: Array<String> = arrayOf(), topLevelDomains: Array<String> = defaultTopLevelDomains, extraTopLevelDomains: Array<String> = arrayOf()): Suggestion? {
        if (email == null) {
            return null
        }

        // Locale.US keeps lowercasing independent of the device locale, for example the Turkish
        // dotted i. The split here resolves to the private EmailParts extension below.
        val address = email.lowercase(Locale.US).split()

        // Null when there is no @ or when any @-separated piece is empty.
        if (address == null) {
            return null
        }

        // Extra lists are appended, so on an equal distance an entry from the base list wins.
        val fullDomains = domains + extraDomains
        val fullTopLevelDomains = topLevelDomains + extraTopLevelDomains

        val closestDomain = findClosestDomain(address.domain, fullDomains)
        // An exact domain match comes back equal, which ends with no suggestion and skips the
        // top-level check.
        if (closestDomain != null) {
            if (closestDomain != address.domain) {
                return Suggestion(address.address, closestDomain, "${address.address}@$closestDomain")
            }
        } else {
            // Example: example.cmo has top-level part cmo, which is 1 away from com, so the
            // suggestion becomes example.com.
            val closestTopLevelDomain = findClosestDomain(address.topLevelDomain, fullTopLevelDomains)
            if (closestTopLevelDomain != null && closestTopLevelDomain != address.topLevelDomain) {
                // The top-level part is a suffix of domain, so its last occurrence is that suffix,
                // and the cut keeps everything before it, dot included.
                val last = address.domain.lastIndexOf(address.topLevelDomain)
                val domain = address.domain.substring(0, last.coerceAtMost(address.domain.length)) + closestTopLevelDomain
                return Suggestion(address.address, domain, "${address.address}@${domain}")
            }
        }

        // Reached for exact matches and when neither domain nor top-level part has a candidate
        // within threshold.
        return null
    }

    /**
     * An empty candidate list gives null. On ties the earlier element is kept, because only a
     * strictly smaller distance replaces the best.
     */
    private fun findClosestDomain(domain: String, domains: Array<String>): String? {
        var dist = 99.0
        var closestDomain: String? = null

        for (element in domains) {
            if (domain == element) {
                return domain
            }
            val sift4Distance = domain.sift4(element)
            if (sift4Distance < dist) {
                dist = sift4Distance
                closestDomain = element
            }
        }

        // The start value of 99 also rejects any candidate 99 or more away, before the threshold
        // is tested.
        return if (closestDomain != null && dist <= threshold) {
            closestDomain
        } else null
    }

    private fun String.split(): EmailParts? {
        val parts = split("@").toMutableList()

        // Need more than one to have a domain
        if (parts.size < 2) {
            return null
        }

        for (part in parts) {
            // An empty part means a malformed address
            if (part.isEmpty()) {
                return null
            }
        }

        val domain = parts.last()
        parts.removeAt(parts.lastIndex)

        val domainParts = domain.split(".")
        if (domainParts.isEmpty()) {
            return null
        }

        // Example: mail.yahoo.co.uk gives yahoo.co.uk, gmail.com gives com, and a host without
        // dots is its own top-level part.
        val topLevelDomain = if (domainParts.size == 1) {
            domainParts.first()
        } else {
            var d = ""
            for (i in 1 until domainParts.size) {
                d += domainParts[i] + "."
            }

            if (domainParts.size >= 2) {
                d.substring(0, d.length-1)
            } else {
                d
            }
        }

        return EmailParts(topLevelDomain, domain, parts.joinToString("@"))
    }

    /**
     * Sift4 - common version
     * online algorithm to compute the distance between two strings in O(n)
     * @param s1 string 1
     * @param s2 string 2
     * @param maxOffset the number of characters to search for matching letters
     * @return distance value
     */
    private fun String.sift4(s2: String?, maxOffset: Int = 5): Double {
        // Records one match position. trans marks a match already counted as a transposition, so
        // it is not counted a second time.
        data class Offset(val c1: Int, val c2: Int, var trans: Boolean)

        val s1 = this

        // Empty or null on either side: the distance is the length of the other string.
        if (s1.isNullOrEmpty()) {
            return s2?.length.let { it?.toDouble() ?: 0.0 }
        }

        if (s2.isNullOrEmpty()) {
            return s1.length.toDouble()
        }

        val l1 = s1.length
        val l2 = s2.length

        var c1 = 0  // cursor for string 1
        var c2 = 0  // cursor for string 2
        var lcss = 0  // largest common subsequence
        var local_cs = 0  // local common substring
        var trans = 0  // number of transpositions ('ab' vs 'ba')
        val offsetArr = LinkedList<Offset>()

        while (c1 < l1 && c2 < l2) {
            if (s1[c1] == s2[c2]) {
                local_cs++
                var isTransposition = false
                var i = 0
                while (i < offsetArr.size) {
                    val ofs = offsetArr[i]
                    // A stored match at or beyond either cursor crosses the current one, so one of
                    // the pair is counted as a transposition.
                    if (c1 <= ofs.c1 || c2 <= ofs.c2) {
                        // when two matches cross, the one considered a transposition is the one with the largest difference in offsets
                        isTransposition =
                            kotlin.math.abs(c2 - c1) >= kotlin.math.abs(ofs.c2 - ofs.c1)
                        if (isTransposition) {
                            trans++
                        } else {
                            if (!ofs.trans) {
                                ofs.trans = true
                                trans++
                            }
                        }
                        break
                    } else {
                        // Once both cursors are past a stored match, it can no longer cross a
                        // later one and is dropped.
                        if (c1 > ofs.c2 && c2 > ofs.c1) {
                            offsetArr.removeAt(i)
                        } else {
                            i++
                        }
                    }
                }
                offsetArr.add(Offset(c1, c2, isTransposition))
            } else {
                lcss += local_cs
                local_cs = 0
                if (c1 != c2) {
                    c1 = minOf(c1, c2) // using min allows the computation of transpositions
                    c2 = c1
                }

                // if matching characters are found, remove 1 from both cursors (they get incremented at the end of the loop)
                // so that we can have only one code block handling matches
                var i = 0
                // The search gives up after maxOffset steps, so a matching character further away
                // leaves the current characters unmatched.
                while (i < maxOffset && (c1 + i < l1 || c2 + i < l2)) {
                    if (c1 + i < l1 && s1[c1 + i] == s2[c2]) {
                        c1 += i - 1
                        c2--
                        break
                    }
                    if (c2 + i < l2 && s1[c1] == s2[c2 + i]) {
                        c1--
                        c2 += i - 1
                        break
                    }
                    i++
                }
            }
            c1++
            c2++

            // this covers the case where the last match is on the last token in list, so that it can compute transpositions correctly
            if (c1 >= l1 || c2 >= l2) {
                lcss += local_cs
                local_cs = 0
                c2 = minOf(c1, c2)
                c1 = c2
            }
        }
        lcss += local_cs
        // Example: gmial.com against gmail.com ends with 8 common characters and no
        // transpositions, giving 9 - 8 + 0 = 1. The sum is already whole, so round does not change
        // it.
        return kotlin.math.round((maxOf(l1, l2) - lcss + trans).toFloat()).toDouble() // add the cost of transpositions to the final result
    }
}
