/*
 * A text view that paints its background with a MaterialShapeDrawable, so its corners can be set
 * by shape attributes in XML or through the Shapeable interface. The constructor runs after the
 * superclass has applied XML, so the colours and padding it sets replace any given there.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.zalmetix.slopes.ui.R
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable

class ShapeableTextView(
    context: Context, set: AttributeSet?
) : MaterialTextView(context, set, android.R.attr.textViewStyle), Shapeable {

    private val shapeDrawable: MaterialShapeDrawable

    init {
        // Shape attributes are read from the same attribute set and default style as the text
        // view.
        shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder(context, set, android.R.attr.textViewStyle, 0).build()
        )
        shapeDrawable.initializeElevationOverlay(context)
        background = shapeDrawable

        // The tint colours the shape drawable, because that drawable is the background.
        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.primary, null))
        setTextColor(resources.getColor(R.color.onPrimary, null))
        setPadding(
            resources.getDimensionPixelSize(R.dimen.small_spacing),
            resources.getDimensionPixelSize(R.dimen.tiny_spacing),
            resources.getDimensionPixelSize(R.dimen.small_spacing),
            resources.getDimensionPixelSize(R.dimen.tiny_spacing)
        )
    }

    /**
     * Both accessors go straight to the drawable, so setting a new model changes the drawn
     * background.
     */
    override fun getShapeAppearanceModel(): ShapeAppearanceModel = shapeDrawable.shapeAppearanceModel

    override fun setShapeAppearanceModel(model: ShapeAppearanceModel) {
        shapeDrawable.setShapeAppearanceModel(model)
    }
}
