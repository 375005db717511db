/*
 * Abstract base with no members of its own that makes subclasses RawValueHolder implementations.
 */
package app.model.base;

import app.records.RawValueHolder;

public abstract class BaseEntry implements RawValueHolder {
}
