package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * SosStatusResponseJsonAdapter is written against Moshi's short names (ra, q8, ta): Moshi finds it
 * through @s_2 and it reads and writes through the short-named reader and writer members.
 */
class SosStatusResponseJsonTest {

    private val adapter = Moshi.Builder().build().adapter(SosStatusResponse::class.java)

    @Test
    fun readsAndWritesTheStoredFlagAndSkipsUnknownKeys() {
        assertEquals(SosStatusResponse(true), adapter.fromJson("""{"extra":{"a":[1,2]},"stored":true}"""))
        assertEquals("""{"stored":true}""", adapter.toJson(SosStatusResponse(true)))
    }

    @Test
    fun anAbsentFlagTakesItsDefaultButANullOneFails() {
        assertEquals(SosStatusResponse(false), adapter.fromJson("""{}"""))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"stored":null}""") }
    }
}
