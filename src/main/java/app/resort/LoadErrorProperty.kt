/*
 * A reference to ResortState's loadError property, visible only within this module.
 */
package app.resort

internal val LOAD_ERROR = ResortState::loadError
