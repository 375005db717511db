package app.account


/**
 * Holder of suspend request bodies; nothing here calls any, so it holds none.
 */
class TimelineEdit
