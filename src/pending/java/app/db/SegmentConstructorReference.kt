/*
 * Declares a singleton that implements NineteenArgFunction, with no body shown.
 */
package app.db

import app.cancel.NineteenArgFunction

object SegmentConstructorReference : NineteenArgFunction
