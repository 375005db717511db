// Moshi's JsonReader.Options under the package name the code uses.
@file:Suppress("unused")

package jsonreader

typealias Options = com.squareup.moshi.JsonReader.Options

