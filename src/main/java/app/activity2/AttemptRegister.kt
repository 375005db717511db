/*
 * Holds the Google ID token string for a registration attempt, as a FragmentHost.
 */
package app.activity2

data class AttemptRegister(val googleIdToken: String) : FragmentHost()
