/*
 * Groups stat entries under a key with an optional title.
 */
package app.recordui

class StatsSection(val key: String, val title: String?, val items: List<app.recordui.StatEntry>?)
