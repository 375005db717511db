// Parked (session 10, verbatim) from app/guide/LayoutChangeHandler.kt: kinds 0, 2 and the else, which
// no file constructs. Kinds 1, 4, 5 and 6 stand in LayoutChangeHandler (session 30). Still missing:
// kind 0 the binding's upButton (fragment_map_with_bottom_sheet_recycler_view has none), kind 2
// PlaceMoveFragment, the else app.widget.NavItemView.
//import android.graphics.Rect
//import android.widget.FrameLayout
//import app.widget.NavItemView
//import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
//import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment
//            0 -> {
//                val binding = target as FragmentMapWithBottomSheetRecyclerViewBinding
//                val expectedTop = (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin
//                // The margin is written only when it differs. Setting layout params requests
//                // another layout, which would call this listener again.
//                if ((binding.upButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin != expectedTop) {
//                    binding.upButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
//                        topMargin = expectedTop
//                    }
//                }
//            }
//            2 -> {
//                (this.target as PlaceMoveFragment).updateBottomInset()
//            }
//            else -> {
//                val panel = this.target as NavItemView
//                val dragContainer = panel.contentView
//                val containerBottom = panel.iconView
//                // The badge bounds are synced only while the icon is VISIBLE (0).
//                if (containerBottom.getVisibility() == 0) {
//                    val divider = panel.badge
//                    if (divider != null) {
//                        val floatingBounds = Rect()
//                        containerBottom.getDrawingRect(floatingBounds)
//                        divider.setBounds(floatingBounds)
//                        divider.updateAnchor(containerBottom, null)
//                    }
//                }
//                val params = panel.innerView.layoutParams as FrameLayout.LayoutParams
//                // Required size is the inner view's size plus its margins. Margins 8 and 8 with
//                // width 100 give 116.
//                val requiredWidth = params.leftMargin + (right - left) + params.rightMargin
//                val requiredHeight = params.topMargin + (bottom - top) + params.bottomMargin
//                // -2 is WRAP_CONTENT. Resizing happens only in mode 1 with a wrapped width.
//                if (panel.mode == 1 && panel.widthSpec == -2) {
//                    val contentLayoutParams = dragContainer.layoutParams as FrameLayout.LayoutParams
//                    var shouldApply = false
//                    if (panel.widthSpec == -2 && dragContainer.measuredWidth != requiredWidth) {
//                        // Width never drops below requiredWidth. The floor is min(maxWidth,
//                        // measured width minus both edge paddings). For maxWidth 300, measured 360
//                        // and edgePadding 16 the floor is 300, so a required 116 becomes 300.
//                        val desiredWidth = requiredWidth.coerceAtLeast(
//                            panel.maxWidth.coerceAtMost(
//                                panel.getMeasuredWidth() - panel.edgePadding * 2
//                            )
//                        )
//                        contentLayoutParams.width = desiredWidth
//                        shouldApply = true
//                    }
//                    // Height only grows here; it is never shrunk back down.
//                    if (dragContainer.measuredHeight < requiredHeight) {
//                        contentLayoutParams.height = requiredHeight
//                        shouldApply = true
//                    }
//                    // Both changes are applied with a single setLayoutParams call.
//                    if (shouldApply) {
//                        dragContainer.setLayoutParams(contentLayoutParams)
//                    }
//                }
//            }
