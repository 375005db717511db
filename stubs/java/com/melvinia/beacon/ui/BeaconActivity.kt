// Stand-in for the support-chat SDK's screen (com.melvinia.beacon.ui.BeaconActivity; the SDK is not
// served and its help centre is an outside host). It opens on the screen asked for: the home screen
// with the suggested articles, one article by id, or the contact form filled from the prefilled
// form. When it opens it takes the commands the app queued (they are already kept in the core's
// stores, which it reads). The contact form checks its fields and keeps a sent message in the
// core's stores, as there is no support host to send it to.
package com.melvinia.beacon.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import beaconcore.BeaconCore
import beaconcore.BeaconHolder
import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.internal.domain.model.BeaconContactForm
import com.melvinia.beacon.model.BeaconScreens

class BeaconActivity : Activity() {

    lateinit var screen: BeaconScreens
        private set
    var params: List<String> = emptyList()
        private set
    private lateinit var content: LinearLayout

    /** The contact form's fields, set while it is shown. */
    var nameField: EditText? = null
        private set
    var emailField: EditText? = null
        private set
    var subjectField: EditText? = null
        private set
    var messageField: EditText? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = (intent.getSerializableExtra(EXTRA_SCREEN) as? BeaconScreens) ?: BeaconScreens.DEFAULT
        params = intent.getStringArrayListExtra(EXTRA_PARAMS) ?: emptyList()
        intent.getStringExtra(EXTRA_SIGNATURE)?.let { signature ->
            val user = BeaconHolder.instance.currentUser()
            if (user != null) BeaconCore.stores().config.saveUser(user.copy(signature = signature))
        }
        takeQueuedCommands()
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }
        setContentView(ScrollView(this).apply { addView(content) })
        show(screen, params)
    }

    /** The commands queued for the screen; their values are in the stores, so the queue is emptied. */
    private fun takeQueuedCommands() {
        synchronized(BeaconHolder.instance) {
            BeaconCore.pendingCommands.clear()
            BeaconCore.shared.markInitialized()
        }
    }

    fun show(screen: BeaconScreens, params: List<String>) {
        this.screen = screen
        this.params = params
        content.removeAllViews()
        nameField = null; emailField = null; subjectField = null; messageField = null
        // In this stub, PREVIOUS_MESSAGES, CHAT and DEFAULT all fall to the home screen, and
        // SEARCH_SCREEN only puts its query in the heading, unlike the SDK, which opens the screen
        // asked for: the previous messages, a chat, or search results.
        when (screen) {
            BeaconScreens.ARTICLE_SCREEN -> showArticle(params.firstOrNull())
            BeaconScreens.CONTACT_FORM_SCREEN -> showContactForm()
            BeaconScreens.SEARCH_SCREEN -> showHome(params.firstOrNull())
            else -> showHome(null)
        }
    }

    private fun text(value: String, size: Float = 16f): TextView =
        TextView(this).apply { text = value; textSize = size }.also { content.addView(it, matchWidth()) }

    private fun button(label: String, onClick: () -> Unit): Button =
        Button(this).apply { text = label; setOnClickListener { onClick() } }.also { content.addView(it, matchWidth()) }

    private fun matchWidth() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    private fun showHome(query: String?) {
        text(if (query == null) "Help" else "Search: $query", 22f)
        val suggestions = BeaconCore.stores().config.suggestions()
        if (suggestions.isEmpty()) text("No suggested articles")
        for (suggestion in suggestions) {
            when (suggestion) {
                is BeaconArticleSuggestion.BeaconArticleSuggestionArticleId ->
                    button("Article ${suggestion.id}") { show(BeaconScreens.ARTICLE_SCREEN, listOf(suggestion.id)) }
                is BeaconArticleSuggestion.BeaconArticleSuggestionCustomUrl ->
                    button(suggestion.text) {
                        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(suggestion.url)))
                    }
            }
        }
        val messaging = BeaconCore.stores().config.savedConfig()?.messagingEnabled != false
        if (messaging) button("Contact us") { show(BeaconScreens.CONTACT_FORM_SCREEN, emptyList()) }
    }

    private fun showArticle(id: String?) {
        text("Article", 22f)
        text(id ?: "No article")
        button("Contact us") { show(BeaconScreens.CONTACT_FORM_SCREEN, emptyList()) }
    }

    private fun field(hint: String, value: String, type: Int): EditText =
        EditText(this).apply { this.hint = hint; setText(value); inputType = type }.also { content.addView(it, matchWidth()) }

    private fun showContactForm() {
        text("Contact us", 22f)
        val form = BeaconCore.stores().config.contactForm() ?: BeaconContactForm()
        val user = BeaconHolder.instance.currentUser()
        nameField = field("Name", form.name.ifEmpty { user?.name ?: "" }, InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        emailField = field("Email", form.email.ifEmpty { user?.email ?: "" }, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        subjectField = field("Subject", form.subject, InputType.TYPE_CLASS_TEXT)
        messageField = field("Message", form.text, InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        if (form.attachments.isNotEmpty()) text("Attachments: ${form.attachments.size}")
        button("Send") { send(form) }
    }

    /** Checks the form and keeps the message; returns false and marks the first empty field otherwise. */
    fun send(prefilled: BeaconContactForm = BeaconContactForm()): Boolean {
        val email = emailField?.text?.toString()?.trim().orEmpty()
        val message = messageField?.text?.toString()?.trim().orEmpty()
        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField?.error = "Enter your email"
            return false
        }
        if (message.isEmpty()) {
            messageField?.error = "Enter a message"
            return false
        }
        // This stub only keeps the checked form in the core's stores and shows a note, unlike the
        // SDK, whose contact form sends the message to support.
        BeaconCore.stores().config.addSentMessage(
            prefilled.copy(
                name = nameField?.text?.toString()?.trim().orEmpty(),
                email = email,
                subject = subjectField?.text?.toString()?.trim().orEmpty(),
                text = message,
            )
        )
        content.removeAllViews()
        text("Message kept: no support host is reachable from this build.")
        return true
    }

    companion object {
        const val EXTRA_SCREEN = "com.melvinia.beacon.ui.SCREEN"
        const val EXTRA_PARAMS = "com.melvinia.beacon.ui.PARAMS"
        const val EXTRA_SIGNATURE = "com.melvinia.beacon.ui.SIGNATURE"

        private fun intent(context: Context, screen: BeaconScreens, params: ArrayList<String>): Intent =
            Intent(context, BeaconActivity::class.java)
                .putExtra(EXTRA_SCREEN, screen)
                .putStringArrayListExtra(EXTRA_PARAMS, params)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        @JvmStatic
        @JvmOverloads
        fun open(context: Context, screen: BeaconScreens = BeaconScreens.DEFAULT, params: ArrayList<String> = arrayListOf()) {
            context.startActivity(intent(context, screen, params))
        }

        /** Opens with the user's signature, so the Beacon trusts the identified email. */
        @JvmStatic
        @JvmOverloads
        fun openInSecureMode(context: Context, signature: String, screen: BeaconScreens = BeaconScreens.DEFAULT, params: ArrayList<String> = arrayListOf()) {
            context.startActivity(intent(context, screen, params).putExtra(EXTRA_SIGNATURE, signature))
        }
    }
}
