package app.ui.widgets

/** One entry of a stats scroll view: a stat label or a feature status label. */
abstract class StatItem
