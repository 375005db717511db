package a5

/** A span that draws a drawable in place of text (com.bumptech.glide.d_2.d puts an icon after a label). */
typealias ImageSpanCompat = android.text.style.ImageSpan
