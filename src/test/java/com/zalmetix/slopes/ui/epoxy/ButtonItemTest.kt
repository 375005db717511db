package com.zalmetix.slopes.ui.epoxy

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemButtonBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The list button row (ButtonItem) bound to its view as Epoxy binds it, a recycled view included. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ButtonItemTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Slopes))

    private fun button(shrinkIcon: Boolean) = ButtonItem_().iconRes(R.drawable.ic_check_circle_24dp).shrinkIcon(shrinkIcon)
        .title("Pass value").clickListener(OnModelClickListener<ButtonItem_, app.ui.decor.CardBindingHolder> { _, _, _, _ -> })

    @Test
    fun aRecycledViewShowsTheIconAtTheButtonsSizeAgain() {
        val recycled = ItemButtonBinding.inflate(inflater)
        button(true).bindView(recycled)

        button(false).bindView(recycled)

        // The size the button's style gives a newly inflated one.
        assertEquals(ItemButtonBinding.inflate(inflater).button.iconSize, recycled.button.iconSize)
    }
}
