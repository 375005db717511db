// Moshi under the package name the code uses (JsonMapper and JsonSerializer are Moshi itself).
@file:Suppress("unused")

package json

typealias Moshi = com.squareup.moshi.Moshi
typealias JsonMapper = com.squareup.moshi.Moshi
typealias JsonSerializer = com.squareup.moshi.Moshi
typealias JsonAdapter<T> = com.squareup.moshi.JsonAdapter<T>
typealias JsonReader = com.squareup.moshi.JsonReader
typealias JsonReader2 = com.squareup.moshi.JsonReader
typealias JsonWriter = com.squareup.moshi.JsonWriter
typealias JsonClass = com.squareup.moshi.JsonClass
typealias JsonOptions = com.squareup.moshi.JsonReader.Options
typealias Types = moshi.Types
typealias JsonTypes = moshi.Types
