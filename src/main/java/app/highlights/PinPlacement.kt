package app.highlights

import android.graphics.PointF

/** A pin placed at a point of an image; RankingComparator kind 2 orders pins top to bottom by its y. */
class PinPlacement(@JvmField val point: PointF)
