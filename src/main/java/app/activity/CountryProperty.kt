/*
 * Exposes the Resort country property reference as a shared value.
 */
package app.activity

import app.db.Resort

val CountryProperty = Resort::country
