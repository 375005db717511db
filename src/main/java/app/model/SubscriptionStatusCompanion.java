/*
 * Has no members; SubscriptionStatus.Companion holds an instance of it.
 */
package app.model;

public final class SubscriptionStatusCompanion {
}
