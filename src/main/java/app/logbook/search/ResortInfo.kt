/*
 * Holds one resort's id, its plain and cleaned names, and optional fields for what it is part of,
 * its admin area and its country.
 */
package app.logbook.search

data class ResortInfo(val id: String, val name: String, val cleanName: String,val partOf: String?, val adminArea: String?, val country: String?)
