package com.zalmetix.slopes.ui.logbook

import com.zalmetix.slopes.databinding.FragmentCreateManualBinding

/* The manual-day form's five inputs under the names CreateManualFragment uses. */
val FragmentCreateManualBinding.firstInput get() = firstEditText
val FragmentCreateManualBinding.secondInput get() = secondEditText
val FragmentCreateManualBinding.thirdInput get() = thirdEditText
val FragmentCreateManualBinding.fourthInput get() = fourthEditText
val FragmentCreateManualBinding.fifthInput get() = fifthEditText
