// Retrofit's Moshi converter under its short package: MoshiConverterFactory(moshi) is
// MoshiConverterFactory.create(moshi).
@file:Suppress("FunctionName", "unused")

package We

import com.squareup.moshi.Moshi

typealias MoshiConverterFactory = retrofit2.converter.moshi.MoshiConverterFactory

/** MoshiConverterFactory.create(moshi) */
fun MoshiConverterFactory(moshi: Moshi): MoshiConverterFactory = MoshiConverterFactory.create(moshi)
