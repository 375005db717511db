package app.ixdaria

import app.model.Hemisphere

/** The letter the season paths name the hemisphere by ("2020N", "2021S"). */
val Hemisphere.char: Char
    get() = when (this) {
        Hemisphere.NORTHERN -> 'N'
        Hemisphere.SOUTHERN -> 'S'
    }
