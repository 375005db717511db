package sync

// The anchor that highlights.AnchorHolder holds; no line names a member of it.
interface Anchor
