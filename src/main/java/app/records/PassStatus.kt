package app.records

/**
 * The state of the user's pass: [Active], [Expiring] (active, ending soon), [Subscribed], or
 * [UnspecifiedState] before it is known and [DisabledState] without a pass.
 */
abstract class PassStatus
