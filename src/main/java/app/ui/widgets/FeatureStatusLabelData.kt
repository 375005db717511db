/*
 * Stat entry with optional feature status and resort, an info flag and a click listener.
 */
package app.ui.widgets

import android.view.View
import com.zalmetix.slopes.db.Resort
import app.resort.model.FeatureStatus2

data class FeatureStatusLabelData(val status: FeatureStatus2?, val showInfo: Boolean, val resort: Resort?, val clickListener: View.OnClickListener) : StatItem()
