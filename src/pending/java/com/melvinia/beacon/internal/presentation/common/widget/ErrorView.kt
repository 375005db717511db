/*
 * Renders one error screen: a title, a description, an icon and an optional action button, all
 * chosen from a sealed ErrorType value. The layout is inflated and attached in the constructor,
 * and setErrorType then writes every field of that binding on each call, so one view can be reused
 * for successive errors. Some texts come from the error value and others from a StringResolver
 * that Koin injects lazily, so Koin must be able to supply it by the first setErrorType call.
 * setErrorType returns the view itself so callers can chain it.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import strings.StringResolver

import views.hide
import views.setVisible
import views.show

import di.KoinAware

import databinding.ErrorViewBinding

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.melvinia.beacon.ui.R
import com.melvinia.common.extensions.layoutInflater

import org.koin.core.component.inject

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinAware {

    private val stringResolver: StringResolver by inject()
    /**
     * With attachToParent set to true, the inflated children become children of this LinearLayout
     * right away.
     */
    private val binding: ErrorViewBinding = ErrorViewBinding.inflate(layoutInflater, this, true)

    internal fun setErrorType(errorType: ErrorType): ErrorView {
        // The MisconfigurationError, ArticleDetailError and NoResults branches replace this
        // default icon; the other two branches keep it.
        var iconRes = R.drawable.hs_beacon_error_blocks
        // General and view-state errors are shown without a title
        var title = ""
        var description: String
        // This is a val, so each when branch must assign it exactly once; the sealed ErrorType
        // makes the when exhaustive without an else branch.
        val actionData: ErrorAction?

        when (errorType) {
            is ErrorType.MisconfigurationError -> {
                title = stringResolver.misconfigurationTitle()
                description = stringResolver.misconfigurationDescription()

                iconRes = R.drawable.hs_beacon_ic_config_error
                actionData = null
            }

            is ErrorType.ArticleDetailError -> {
                title = stringResolver.articleDetailTitle()
                description = errorType.description
                iconRes = R.drawable.hs_beacon_ic_article_error

                actionData = errorType.errorAction
            }

            is ErrorType.NoResults -> {
                title = errorType.title
                description = errorType.description
                iconRes = R.drawable.hs_beacon_ic_search_empty
                actionData = errorType.errorAction
            }

            is ErrorType.GeneralError -> {
                description = errorType.description
                actionData = errorType.errorAction
            }

            is ErrorType.BeaconViewStateError -> {
                // The description is derived from the throwable by the resolver instead of being
                // read from a field.
                description = stringResolver.errorMessage(errorType.throwable)
                actionData = errorType.errorAction
            }
        }

        binding.title.run {
            setText(title)
            // A blank title, such as "" or "  ", hides the title view.
            setVisible(title.isNotBlank())
        }

        binding.description.run {
            setText(description)
            show()
        }

        binding.icon.run {
            setImageResource(iconRes)
        }

        binding.errorActionButton.run {
            if (actionData != null) {
                // A null or empty label falls back to the default text. A label of " " is not
                // empty, so it is shown as given.
                val buttonTxt = actionData.buttonText?.takeIf { it.isNotEmpty() }
                    ?: stringResolver.defaultErrorButtonText()
                setText(buttonTxt)
                // Setting the listener replaces the one from any earlier call, so the button
                // always triggers the current error's action.
                setOnClickListener { actionData.onButtonClick() }
                show()
            } else {
                // Hiding the button here keeps a button from an earlier call from staying visible
                // when the new error has no action.
                hide()
            }
        }

        return this
    }

    sealed class ErrorType {
        object MisconfigurationError : ErrorType()
        data class ArticleDetailError(val description: String, val errorAction: ErrorAction? = null) :
            ErrorType()

        data class NoResults(val title: String, val description: String, val errorAction: ErrorAction? = null) :
            ErrorType()

        data class GeneralError(val title: String? = null, val description: String, val errorAction: ErrorAction? = null) :
            ErrorType()

        data class BeaconViewStateError(val throwable: Throwable, val errorAction: ErrorAction? = null) :
            ErrorType()
    }

    data class ErrorAction(val buttonText: String? = null, val onButtonClick: () -> Unit)
}
