/*
 * Exposes the Resort country-code property reference as a shared value.
 */
package app.activity

import app.db.Resort

val CountryCodeProperty = Resort::countryCode
