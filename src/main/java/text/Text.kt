/*
 * Wraps a plain string as a TextContent value.
 */
package text

data class Text(val value: String) : TextContent
