/*
 * Builds a map of translated UI strings by looking up, by name, each Android string resource
 * listed in a fixed table and storing its text under the paired translation key. `translationKeys`
 * drives the single loop in `loadTranslations`, so adding a pair to the table is enough to have it
 * picked up. Lookups run against the given activity's resources and package name. Each entry is
 * handled on its own: a missing, blank or failing resource just leaves that key out of the result.
 * A failure is logged only when the debug flag reads as enabled.
 */
package app.translation

import android.content.res.Resources
import com.melvinia.beacon.ui.BeaconActivity
import he.Logger
import he.LoggerHolder
import kc.StringUtils
import m.DebugFlags

/**
 * Holds no mutable state, only the read-only table and a loader that builds a new map on every
 * call.
 */
object TranslationLoader {
    // Android string resource name -> Beacon translation key
    @JvmField
    val translationKeys: Map<String, String> = mapOf(
        "hs_beacon_suggested_for_you" to "suggestedForYou",
        "hs_beacon_get_in_touch" to "getInTouch",
        "hs_beacon_search" to "searchLabel",
        "hs_beacon_try_again" to "tryAgain",
        "hs_beacon_default_message_error" to "defaultMessageErrorText",
        "hs_beacon_beacon_button_close" to "beaconButtonClose",
        "hs_beacon_beacon_button_chat_minimize" to "beaconButtonChatMinimize",
        "hs_beacon_beacon_button_chat_open" to "beaconButtonChatOpen",
        "hs_beacon_answer" to "answer",
        "hs_beacon_ask" to "ask",
        "hs_beacon_message_button" to "messageButtonLabel",
        "hs_beacon_no_time_to_wait" to "noTimeToWaitAround",
        "hs_beacon_chat_button" to "chatButtonLabel",
        "hs_beacon_chat_button_description" to "chatButtonDescription",
        "hs_beacon_were_here_to_help" to "wereHereToHelp",
        "hs_beacon_what_method_works" to "whatMethodWorks",
        "hs_beacon_previous_messages" to "previousMessages",
        "hs_beacon_cant_find_any_articles" to "cantFindAnswer",
        "hs_beacon_related_articles" to "relatedArticles",
        "hs_beacon_nothing_found" to "nothingFound",
        "hs_beacon_docs_search_empty" to "docsSearchEmptyText",
        "hs_beacon_try_broader_term" to "tryBroaderTerm",
        "hs_beacon_docs_article_error" to "docsArticleErrorText",
        "hs_beacon_docs_search_error" to "docsSearchErrorText",
        "hs_beacon_escalation_question_feedback" to "escalationQuestionFeedback",
        "hs_beacon_escalation_question_feedback_no" to "escalationQuestionFeedbackNo",
        "hs_beacon_escalation_question_feedback_yes" to "escalationQuestionFeedbackYes",
        "hs_beacon_escalation_search_text" to "escalationSearchText",
        "hs_beacon_escalation_search_title" to "escalationSearchTitle",
        "hs_beacon_escalation_talk_text" to "escalationTalkText",
        "hs_beacon_escalation_talk_title" to "escalationTalkTitle",
        "hs_beacon_escalation_thanks_feedback" to "escalationThanksFeedback",
        "hs_beacon_escalation_what_next" to "escalationWhatNext",
        "hs_beacon_send_a_message_title" to "sendAMessage",
        "hs_beacon_first_a_few_questions" to "firstAFewQuestions",
        "hs_beacon_what_help_with" to "howCanWeHelp",
        "hs_beacon_response_time" to "responseTime",
        "hs_beacon_history" to "history",
        "hs_beacon_upload_image" to "uploadAnImage",
        "hs_beacon_add_attachment" to "attachAFile",
        "hs_beacon_continue_writing" to "continueEditing",
        "hs_beacon_last_updated" to "lastUpdated",
        "hs_beacon_you" to "you",
        "hs_beacon_name" to "nameLabel",
        "hs_beacon_subject" to "subjectLabel",
        "hs_beacon_email_address" to "emailLabel",
        "hs_beacon_message" to "messageLabel",
        "hs_beacon_send" to "messageSubmitLabel",
        "hs_beacon_next" to "next",
        "hs_beacon_we_are_on_it" to "weAreOnIt",
        "hs_beacon_message_confirmation" to "messageConfirmationText",
        "hs_beacon_view_and_update" to "viewAndUpdateMessage",
        "hs_beacon_error_field_required" to "mayNotBeEmpty",
        "hs_beacon_custom_fields_validation" to "customFieldsValidationLabel",
        "hs_beacon_email_not_valid" to "emailValidationLabel",
        "hs_beacon_attachment_error" to "attachmentErrorText",
        "hs_beacon_attachment_size_error" to "attachmentSizeErrorText",
        "hs_beacon_reply" to "addReply",
        "hs_beacon_add_your_message_here" to "addYourMessageHere",
        "hs_beacon_send_message" to "sendMessage",
        "hs_beacon_received" to "received",
        "hs_beacon_waiting_answer" to "waitingForAnAnswer",
        "hs_beacon_previous_message_error" to "previousMessageErrorText",
        "hs_beacon_just_now" to "justNow",
        "hs_beacon_chat_heading" to "chatHeadingTitle",
        "hs_beacon_chat_sub_label" to "chatHeadingSublabel",
        "hs_beacon_chat_end_callout_heading" to "chatEndCalloutHeading",
        "hs_beacon_chat_end_callout_message" to "chatEndCalloutMessage",
        "hs_beacon_chat_end_callout_link" to "chatEndCalloutLink",
        "hs_beacon_chat_end_unassigned_heading" to "chatEndUnassignedCalloutHeading",
        "hs_beacon_chat_end_unassigned_message" to "chatEndUnassignedCalloutMessage",
        "hs_beacon_chat_end_waiting_heading" to "chatEndWaitingCustomerHeading",
        "hs_beacon_chat_end_waiting_message" to "chatEndWaitingCustomerMessage",
        "hs_beacon_ending" to "ending",
        "hs_beacon_chat_end" to "endChat",
        "hs_beacon_chat_ended" to "chatEnded",
        "hs_beacon_chat_connected" to "chatConnected",
        "hs_beacon_chatbot_name" to "chatbotName",
        "hs_beacon_chatbot_greet" to "chatbotGreet",
        "hs_beacon_chatbot_prompt_email" to "chatbotPromptEmail",
        "hs_beacon_chatbot_confirmation" to "chatbotConfirmationMessage",
        "hs_beacon_chatbot_generic_error" to "chatbotGenericErrorMessage",
        "hs_beacon_chatbot_inactivity_prompt" to "chatbotInactivityPrompt",
        "hs_beacon_chatbot_invalid_email" to "chatbotInvalidEmailMessage",
        "hs_beacon_chatbot_agent_disconnected" to "chatbotAgentDisconnectedMessage",
        "hs_beacon_chat_availability_change" to "chatAvailabilityChangeMessage",
        "hs_beacon_email_heading" to "emailHeading",
        "hs_beacon_email_greeting" to "emailGreeting",
        "hs_beacon_email_copy_of_discussion" to "emailCopyOfDiscussion",
        "hs_beacon_email_continue_conversation" to "emailContinueConversation",
        "hs_beacon_email_joined" to "emailJoinedLineItem",
        "hs_beacon_email_ended" to "emailEndedLineItem",
        "hs_beacon_email_you" to "emailYou",
        "hs_beacon_welcome_message" to "welcomeMessage"
    )

    /**
     * Returns only the keys whose resource exists and has non-blank text. If the app defines none
     * of the listed names, the map is empty, never null.
     */
    @JvmStatic
    fun loadTranslations(activity: BeaconActivity): LinkedHashMap<String, String> {
        // A LinkedHashMap keeps insertion order, and `mapOf` iterates in declaration order, so the
        // result lists keys in the same order as `translationKeys`.
        val result = LinkedHashMap<String, String>()
        val resources: Resources = activity.resources
        // Resource names are resolved against this package, so strings must be defined there under
        // exactly the names in the table.
        val packageName = activity.packageName

        // The try sits inside the loop, so an exception on one entry skips only that key and the
        // remaining entries are still read.
        translationKeys.forEach { (androidKey, sdkKey) ->
            try {
                // Name-based lookup happens at runtime and returns 0 when no string of that name
                // exists. For example, if the app has no `hs_beacon_search`, the id is 0 and
                // `searchLabel` stays absent.
                val resourceId = resources.getIdentifier(androidKey, "string", packageName)
                if (resourceId != 0) {
                    // Any exception thrown while reading the text lands in the catch below and
                    // drops only this entry.
                    val value = activity.getString(resourceId)
                    // Text that `StringUtils.isBlank` reports as blank is dropped, so the key
                    // stays unset rather than mapped to empty text.
                    if (!StringUtils.isBlank(value)) {
                        // The value is stored under the translation key on the right of the table
                        // pair, not under the Android resource name.
                        result[sdkKey] = value
                    }
                }
            } catch (e: Exception) {
                // Reading the flag has its own try so that a failure there counts as disabled.
                // Without it, an exception thrown inside this catch would escape the loop and
                // abort loading of all later entries.
                val isDebugEnabled = try {
                    DebugFlags.instance.isEnabled()
                } catch (ex: Exception) {
                    false
                }
                if (isDebugEnabled) {
                    // Logging is reached only after the flag check, so with debugging off,
                    // failures are silent.
                    val logger: Logger = LoggerHolder.logger
                    logger.tag("TranslationLoader")
                    // The message is the same for every failing entry and carries neither the
                    // resource name nor the exception, so it cannot tell which key failed.
                    logger.log("Failed to load translation resource")
                }
            }
        }
        // The caller gets a fresh map that no other call shares, so changing it does not affect
        // later loads.
        return result
    }
}
