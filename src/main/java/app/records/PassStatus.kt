package app.records

/**
 * The state of the user's season pass: active until a time, expiring soon, or a subscription
 * (Active, Expiring, Subscribed); UnspecifiedState before it is known and DisabledState without a
 * pass. Abstract rather than sealed: the two states without fields are Java classes.
 */
abstract class PassStatus
