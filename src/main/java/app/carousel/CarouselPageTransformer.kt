package app.carousel

import androidx.viewpager2.widget.ViewPager2

/** A pager's page transformer with the carousel's spacing, which PageTransformCallback lays each page out by. */
abstract class CarouselPageTransformer(val offsetPx: Int, val pageMarginPx: Int) : ViewPager2.PageTransformer
