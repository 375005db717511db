// Moshi's JsonReader.Options under the package name the code uses.
@file:Suppress("unused")

package moshioptions

typealias Options = com.squareup.moshi.JsonReader.Options

