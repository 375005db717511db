// Moshi's Types (the moshi package's object) under the package name the code uses.
@file:Suppress("unused")

package json

typealias Types = moshi.Types
typealias JsonTypes = moshi.Types
