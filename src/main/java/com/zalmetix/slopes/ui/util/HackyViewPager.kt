/*
 * A ViewPager whose touch interception returns false whenever the base implementation throws
 * IllegalArgumentException, so the pager does not take that gesture and it carries on to the child
 * views.
 */
package com.zalmetix.slopes.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Swallows IllegalArgumentExceptions thrown while intercepting touch events.
 */
class HackyViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }
    }

}
