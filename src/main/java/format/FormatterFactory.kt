package format

/**
 * A request MainActivity has put to the user through its permission launcher (held in
 * MainActivity.sharedState until the answer comes): [kind] tells which one (5: the notification
 * permission asked for after connecting an account).
 */
class FormatterFactory(val kind: Int)
