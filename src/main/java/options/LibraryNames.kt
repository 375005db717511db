// Moshi's JsonReader.Options under the package name the code uses.
@file:Suppress("unused")

package options

typealias Options = com.squareup.moshi.JsonReader.Options
typealias JsonOptions = com.squareup.moshi.JsonReader.Options
