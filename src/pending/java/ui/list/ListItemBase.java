/*
 * Abstract subclass of t0 that adds no members of its own.
 */
package ui.list;

import androidx.recyclerview.widget.t0;

public abstract class ListItemBase extends t0 {
}
