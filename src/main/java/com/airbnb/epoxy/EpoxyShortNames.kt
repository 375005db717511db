package com.airbnb.epoxy

/** A model's click listener as the models keep it: Epoxy's wrapper around a model click listener. */
typealias s0_2 = WrappedEpoxyModelClickListener<*, *>
