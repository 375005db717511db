package com.zalmetix.slopes.ui.widget

import app.ui.widgets.StatItem

/**
 * Data for rendering a StatLabel view. Same attributes as [StatLabel].
 */
data class StatLabelData(
	val type: StatLabel.Type,
	val value: Double?,
	val valueText: CharSequence? = null,
	val customTypeText: String? = null,
	val iconTintColor: Int? = null,
	val typeTintColor: Int? = null,
	val valueTintColor: Int? = null,
) : StatItem()
