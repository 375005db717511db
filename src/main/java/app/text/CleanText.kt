package app.text

/** The text without the blanks around it (notes that are only blanks become empty). */
fun cleanText(text: String): String = text.trim()
