/*
 * Holds a single Anchor reference, fixed at construction.
 */
package highlights;

import sync.Anchor;

public final class AnchorHolder {
    public final Anchor anchor;

    public AnchorHolder(Anchor anchor) {
        this.anchor = anchor;
    }
}
