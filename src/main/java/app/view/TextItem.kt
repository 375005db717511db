package app.view

/** The title line of a buttons bottom sheet. */
typealias TextItem = app.dialogs.TitleItem

/** The subtitle line of a buttons bottom sheet. */
typealias TextItem2 = app.dialogs.SubtitleItem
