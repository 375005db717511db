/*
 * Round-trips SignInBody through the adapter Moshi builds for it, checking the exact JSON written,
 * that unknown keys and key order do not matter when reading, and that a missing or null field
 * throws JsonDataException.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Moshi finds the committed SignInBodyJsonAdapter through @JsonClass(generateAdapter = true). */
class SignInBodyJsonTest {

    private val adapter = Moshi.Builder().build().adapter(SignInBody::class.java)

    @Test
    fun writesAndReadsBothFieldsAndSkipsUnknownKeys() {
        val json = adapter.toJson(SignInBody("a@b.com", "secret"))
        // The exact string fixes email before password in the output.
        assertEquals("""{"email":"a@b.com","password":"secret"}""", json)
        assertEquals(SignInBody("a@b.com", "secret"), adapter.fromJson("""{"extra":1,"password":"secret","email":"a@b.com"}"""))
    }

    @Test
    fun aMissingOrNullFieldFails() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"email":"a@b.com"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"email":"a@b.com","password":null}""") }
    }
}
