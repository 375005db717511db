package spans

/** A touched span of a text field, and whether the touch asks to delete it. */
data class SpanPosition(val span: Any, val isDelete: Boolean)
