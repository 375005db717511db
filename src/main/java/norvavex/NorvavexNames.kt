// The chart day under the name the older norvavex classes use; app.norvavex holds the day.
package norvavex

typealias NorvavexDay = app.norvavex.NorvavexDay
