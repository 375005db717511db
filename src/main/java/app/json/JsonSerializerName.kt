// The app's Moshi instance under the name the sync jobs give it.
package app.json

typealias JsonSerializer = com.squareup.moshi.Moshi
