// The screen options (fragments.ScreenOptions) under the names the upcoming trip screen imports.
package basefragment

typealias MapSheetOptions = fragments.ScreenOptions
typealias DefaultMapSheetOptions = fragments.DefaultScreenOptions
