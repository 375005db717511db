// WorkManager's NetworkRequestCompat (the network request a work constraint may ask for, or none)
// under the name the code uses in package network.
@file:Suppress("unused")

package network

class NetworkRequestSpec(@JvmField val networkRequest: Any?)
