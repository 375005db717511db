package regions

import app.work2.ActivityCalculator

/** The ISO country codes of Europe, where sign-up asks for consent before anything is sent. */
fun getEuropeanCountryCodes(): List<String> = ActivityCalculator.getEuropeanCountryCodes()
