/*
 * StoreException subtype for API errors, built from a message and optionally a response code.
 */
package app.records

class ApiException : StoreException {
    constructor(message: String) : super(message)
    constructor(message: String, errorResponseCode: Int) : super(message)
}
