/*
 * Turns a command name and its arguments into one line of JavaScript. Subclasses fix the name,
 * channel and arguments, and toScript renders each argument with DeepLinkRoute.scriptValue, joins
 * them, and wraps them for the chosen channel.
 */
package beacon

import android.content.Context
import js.escapeForJs

abstract class BeaconCommand(
  val name: String,
  val channel: FeedbackHost,
  vararg val args: Any,
) {
  open fun toScript(context: Context?): String {
    val argumentValues = args.toList().joinToString(", ") {
      DeepLinkRoute.scriptValue(it)
    }
    val hasArguments = argumentValues.isNotBlank()

    // With name "search" and one argument, BEACON gives Beacon('search', <value>); and WINDOW
    // gives search(<value>);. With no arguments the leading comma is dropped.
    return when (channel) {
      FeedbackHost.BEACON -> {
        val argsString = if (hasArguments) {
          ", $argumentValues"
        } else {
          ""
        }
        "Beacon('$name'$argsString);"
      }
      FeedbackHost.WINDOW -> {
        val argsString = if (hasArguments) {
          argumentValues
        } else {
          ""
        }
        "$name($argsString);"
      }
    }
  }

  fun formatList(list: List<Any?>): String {
    val listValues = list.joinToString(", ") {
      DeepLinkRoute.scriptValue(it)
    }
    return "[$listValues]"
  }

  fun formatMap(map: Map<String, Any>): String {
    return "{${map.entries.joinToString(", ") { entry ->
      "\"${entry.key.escapeForJs()}\": ${DeepLinkRoute.scriptValue(entry.value)}"
    }}}"
  }
}
