/*
 * Carries a nullable SnowFilter status, an info flag, an optional resort and a click listener for
 * one label.
 */
package app.ui.components

import android.view.View
import app.activity3.Resort
import app.resort.map.SnowFilter

data class FeatureStatusLabelData(
    val status: SnowFilter?,
    val showInfo: Boolean,
    val resort: Resort?,
    val clickListener: View.OnClickListener
) : Percentile30High()
