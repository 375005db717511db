package searchtoken

/**
 * The info sheet content a filter picked on the search's first open asks for: it brings no view of
 * its own, so any info sheet shown closes and the search sheet behind it lists the filter's results.
 */
class ViewHelper
