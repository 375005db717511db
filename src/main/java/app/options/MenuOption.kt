package app.options

/** One option of [OptionsDialog]: its title and what a tap runs; a disabled option is listed but not tappable. */
class MenuOption(val title: String, val action: () -> Unit, val disabled: Boolean = false)
