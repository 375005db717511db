/*
 * Exposes a reference to the resort country code property for reuse.
 */
package app.activity2

import app.activity3.Resort

internal val COUNTRY_CODE = Resort::countryCode
