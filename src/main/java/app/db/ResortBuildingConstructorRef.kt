/*
 * Declares a stateless singleton that only implements the MarkerC interface.
 */
package app.db

import app.cancel.MarkerC

object ResortBuildingConstructorRef: MarkerC
