/*
 * An ApiException whose constructors both pass only the message to the superclass.
 */
package app.activity

class TimezoneResponseException : ApiException {
    constructor(message: String) : super(message)

    constructor(message: String?, flags: Int) : super(message)
}
