package app.logbook.timeline

/**
 * A colour that a drawing loop fills in once it knows it: the timeline graph keeps one per
 * heart-rate path, null until the path's first plotted point gives its zone colour.
 */
class BoxedId(var id: Int?)
