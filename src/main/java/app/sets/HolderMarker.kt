package app.sets

/** Marks HashSetHolder's constructor that takes a ready set; it carries nothing. */
class HolderMarker
