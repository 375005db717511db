// The companions the Java enums of this package hold as their Companion field (Continent, UserRole,
// SubscriptionPeriod). Nothing looks values up through them: the enums' raw values are read directly.
package app.model

/** Continent's companion. */
class ContinentCompanion

/** UserRole's companion. */
class UserRoleCompanion

/** SubscriptionPeriod's companion. */
class ProductMapper
