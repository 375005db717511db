package app.activity

/**
 * What a Google sign-in answered: AttemptRegister (no account for that Google user yet: register
 * with its ID token) or DefaultSink (signed in: onboarding goes on).
 */
abstract class AbstractSink

/** The Google sign-in result the onboarding screen waits for. */
typealias GoogleAuthResult = AbstractSink
