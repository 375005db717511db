/*
 * Sealed parent of the sign-in credential types, so when-checks over them stay exhaustive.
 */
package app.account.auth

sealed class Credentials {
}
