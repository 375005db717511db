package app.records

/**
 * The state of the user's season pass: active until a time, expiring soon, or a subscription
 * (Active, Expiring, Subscribed).
 */
sealed class PassStatus
