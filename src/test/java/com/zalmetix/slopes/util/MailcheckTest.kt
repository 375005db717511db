/*
 * Checks Mailcheck's suggestions and validity: a typo close to a known domain gets that domain, an
 * unknown domain gets only its top-level domain corrected, and a known domain, an address without
 * an at sign, an address without a dot in its host and null get no suggestion or fail validation.
 */
package com.zalmetix.slopes.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MailcheckTest {

    @Test
    fun suggestsTheClosestKnownDomainForATypo() {
        val result = Mailcheck.check("Skier@GMAIL.CON")
        assertTrue(result.isValid)
        // The suggested address comes back lower-cased in both its local part and its domain.
        assertEquals("skier@gmail.com", result.suggestion?.full)
    }

    @Test
    fun correctsOnlyTheTopLevelDomainWhenNoKnownDomainIsClose() {
        assertEquals("example.com", Mailcheck.suggest("me@example.cmo")?.domain)
    }

    @Test
    fun aKnownDomainOrAMalformedAddressGetsNoSuggestion() {
        assertNull(Mailcheck.suggest("me@gmail.com"))
        assertNull(Mailcheck.suggest("no-at-sign"))
        assertFalse(Mailcheck.isValid("me@host"))
        assertFalse(Mailcheck.isValid(null))
    }
}
