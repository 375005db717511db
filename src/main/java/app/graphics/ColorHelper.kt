package app.graphics

/** Colour alpha helpers ([colors.ColorHelper]) under the name the hillshade layer code uses. */
typealias ColorHelper = colors.ColorHelper
