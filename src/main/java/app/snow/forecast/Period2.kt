package app.snow.forecast

/**
 * One forecast slot of a page (the page builder's and the conditions summary's name for
 * [Period]: the defaults for daytime pages are Periods).
 */
typealias Period2 = Period
