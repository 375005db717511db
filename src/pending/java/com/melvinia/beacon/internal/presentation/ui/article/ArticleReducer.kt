/*
 * Drives the article screen as a reducer that turns ArticleAction values into new
 * ArticleScreenState values or one-off ArticleEffect values. The screen state holds a stack of
 * ArticleState entries, and the last entry is the visible article. Loads, link opens and ratings
 * all push or replace that top entry through updateStack and publish it through setStackStateFor.
 * updateStack also keeps ArticleMemoryCache in step with the stack. Network and rating calls run
 * on ioContext inside coroutines launched on uiContext, and each one reads the stack again after
 * it returns.
 */
package com.melvinia.beacon.internal.presentation.ui.article

import articlescreen.ArticleAction
import articlescreen.ArticleScreenState
import articleusecases.GetArticleDetailsUseCase
import articleusecases.GetArticleDetailsUseCase.GetArticleDetailsResult
import articleusecases.RateArticleUseCase
import articleusecases.RateArticleUseCase.RateArticleAction
import articleusecases.RateArticleUseCase.RateArticleResult
import com.melvinia.beacon.BeaconDatastore
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import com.melvinia.beacon.internal.presentation.ui.home.HomeTab
import externallinks.ExternalLinkHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import linkusecases.OpenLinkUseCase
import linkusecases.OpenLinkUseCase.OpenLinkResult
import mvi.ViewAction
import kotlin.coroutines.CoroutineContext

internal class ArticleReducer (
    private val getArticleDetailsUseCase: GetArticleDetailsUseCase,
    private val rateArticleUseCase: RateArticleUseCase,
    private val externalLinkHandler: ExternalLinkHandler,
    private val openLinkUseCase: OpenLinkUseCase,
    beaconDataStore: BeaconDatastore,
    private val articleMemoryCache: ArticleMemoryCache = ArticleMemoryCache(),
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * Any exception thrown inside a coroutine launched from scope replaces the whole screen state
     * with ViewState.Error.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        setState(ViewState.Error(throwable))
    }

    /**
     * Every launch in this class goes through this scope so that the handler above applies;
     * nothing here cancels those coroutines.
     */
    private val scope = GlobalScope + exceptionHandler

    init {
        // The UI is enabled only when both flags are true; for example, messaging enabled with the
        // override false gives shouldDisable = true.
        val shouldDisable = !(beaconDataStore.getMessagingEnabled() && beaconDataStore
            .getOverrideMessagingEnabled())
        setInitialState(ArticleScreenState(shouldDisableUi = shouldDisable))
    }

    /**
     * Action types not listed here, such as unrelated ViewActions, leave the state untouched.
     */
    override fun reduce(action: ViewAction, previousState: ViewState) {
        when (action) {
            is ArticleAction.Load -> loadArticle(action.url)
            is ArticleAction.OpenLink -> openLink(action.url, action.linkedArticleUrls)
            is ArticleAction.Back -> popArticle()
            is ArticleAction.Refresh -> loadLastArticle()
            is ArticleAction.Helpful -> rateArticleHelpful(action.articleState)
            is ArticleAction.NotHelpful -> rateArticleNotHelpful(action.articleState)
            is ArticleAction.Answer -> setEffect(ArticleEffect.OpenTab(HomeTab.ANSWER))
            is ArticleAction.Ask -> setEffect(ArticleEffect.OpenTab(HomeTab.ASK))
            else -> setState(ViewState.Unchanged)
        }
    }

    /**
     * Returns null when the current state is not an ArticleScreenState, for example after
     * ViewState.Error, and then every stack read below sees an empty list.
     */
    private fun getArticleState(): ArticleScreenState? {
        return getState() as? ArticleScreenState
    }

    private fun getArticleStack(): List<ArticleState> {
        return getArticleState()?.articles ?: listOf()
    }

    private fun getLastArticle(): ArticleState? {
        return getArticleStack().lastOrNull()
    }

    private fun getFeedbackState(): ArticleState.Loaded? {
        return getLastArticle() as? ArticleState.Loaded
    }

    /**
     * Drops the top article and evicts it from the cache. Dismiss is emitted when the stack ends
     * up empty, which includes pressing Back on an already empty stack, and the remaining stack is
     * still published.
     */
    private fun popArticle() {
        getArticleStack()
            .let {
                removeLastArticle(it) {
                    setEffect(ArticleEffect.Dismiss)
                }
            }
            .let {
                setStackStateFor(it)
            }
    }

    private fun loadLastArticle() {
        // Force a reload that bypasses the memory cache, without the loading state
        getLastArticle()
            ?.url
            ?.let { loadArticle(it, true, false) }
    }

    /**
     * On a cache hit, a copy of the cached state moves to the top without a fetch. On a miss, an
     * optional Loading entry is shown, then the use case runs on ioContext and its result replaces
     * that entry.
     */
    private fun loadArticle(articleToLoad: String, forceUpdate: Boolean = false, showLoading: Boolean = true) {
        scope.launch(uiContext) {

            (if (!forceUpdate) articleMemoryCache.getLoaded(articleToLoad) else null)
                .let { optionalCachedState ->
                    optionalCachedState
                        ?.copy()
                        ?.let { cachedArticleState ->
                            val updatedStack = getArticleStack()
                                .let {
                                    // Passing fromCache = true only marks the entry as recently
                                    // used, instead of writing it into the cache again.
                                    updateStack(
                                        it,
                                        cachedArticleState,
                                        true
                                    )
                                }
                            setStackStateFor(updatedStack)
                        }
                        ?: run {
                            // When showLoading is false, the article currently on top stays
                            // visible until the fetched result replaces it.
                            if (showLoading) {
                                val loadingState = ArticleState.Loading(articleToLoad)

                                getArticleStack()
                                    .let { updateStack(it, loadingState) }
                                    .also { setStackStateFor(it) }
                            }

                            // The stack is read again after the IO call, so the result is applied
                            // to the stack as it is at that moment, not as it was at launch.
                            val updatedStack = withContext(ioContext) {
                                getArticleDetailsUseCase.invoke(articleToLoad)
                            }
                                    .let {
                                        // Each result keeps the requested URL, so it matches and
                                        // replaces the Loading entry for the same URL.
                                        when (it) {
                                            is GetArticleDetailsResult.Success ->
                                                ArticleState.Loaded(
                                                    articleToLoad,
                                                    it.article
                                                )
                                            is GetArticleDetailsResult.Failure ->
                                                ArticleState.Error(
                                                    articleToLoad
                                                )
                                            is GetArticleDetailsResult.Unavailable ->
                                                ArticleState.Unavailable(articleToLoad)
                                        }
                                    }
                                    .let { articleState ->
                                        getArticleStack()
                                            .let { updateStack(it, articleState) }
                                    }

                            setStackStateFor(updatedStack)
                        }
                }
        }
    }

    /**
     * The use case classifies the link: external links leave the screen, article links go through
     * loadArticle and push onto the stack, and everything else becomes an Unhandled effect.
     */
    private fun openLink(url: String, linkedArticleUrls: Map<String, String>) {
        openLinkUseCase.invoke(url, linkedArticleUrls)
            .also {
                when (it) {
                    is OpenLinkResult.External -> externalLinkHandler.open(it.url)
                    is OpenLinkResult.Unhandled -> setEffect(ArticleEffect.Unhandled)
                    is OpenLinkResult.Article -> loadArticle(it.url)
                }
            }
    }

    /**
     * Replaces the top entry when it has the same URL, and pushes otherwise. For example, [A,
     * Loading(B)] with Loaded(B) gives [A, Loaded(B)], and [A] with Loading(B) gives [A,
     * Loading(B)]. Unless fromCache is set, every state is put into the cache, including Loading
     * and Error.
     */
    private fun updateStack(
        stack: List<ArticleState>,
        articleState: ArticleState,
        fromCache: Boolean = false
    ): List<ArticleState> {
        val articleUrl = articleState.url

        fromCache.let { isFromCache ->
            if (isFromCache) {
                articleMemoryCache.markRecentlyUsed(articleUrl)
            } else {
                articleMemoryCache.put(articleState)
            }
        }

        val updatedStack = stack.toMutableList()
            .apply {
                val onTopOfStack = articleUrl == lastOrNull()?.url
                if (onTopOfStack) {
                    set(lastIndex, articleState)
                } else {
                    add(articleState)
                }
            }

        // If a freshly loaded article isn't held by the memory cache,
        // keep only the stack entries that are still cached
        if (!fromCache && articleState is ArticleState.Loaded && !articleMemoryCache.contains(
                articleUrl
            )
        ) {
            // Each entry is swapped for the cache's version, and entries the cache no longer holds
            // are dropped. For example, [A, B, C] with only B and C cached gives [B, C].
            return updatedStack.mapNotNull { cachedArticleState ->
                cachedArticleState.url
                    .let { url -> articleMemoryCache.get(url) }
            }
        }

        return updatedStack
    }

    /**
     * Does nothing unless the top entry is Loaded. The updated copy is also written to the cache,
     * so a later cache hit keeps the feedback.
     */
    private fun applyFeedbackInfo(feedbackInfo: ArticleState.Loaded.FeedbackInfo) {
        getFeedbackState()
            ?.let { state ->
                val updated = state.copy(
                    feedbackInfo = feedbackInfo
                )

                getArticleStack()
                    .let { updateStack(it, updated) }
                    .also { setStackStateFor(it) }
            }
    }

    /**
     * Does nothing when the state is not an ArticleScreenState, so stack changes are lost after an
     * error state.
     */
    private fun setStackStateFor(stack: List<ArticleState>) {
        getArticleState()
            ?.let {
                setState(
                    it.copy(articles = stack)
                )
            }
    }

    /**
     * Works on a copy and leaves the caller's list unchanged. The callback runs whenever the
     * result is empty, even when nothing was removed.
     */
    private fun removeLastArticle(
        stack: List<ArticleState>,
        ifEmptyAfterRemoval: () -> Unit
    ): List<ArticleState> {
        return stack.toMutableList()
            .apply {
                // This guard prevents removeAt on an empty list. The removed entry's URL is then
                // evicted from the cache.
                takeIf { it.isNotEmpty() }
                    ?.let { it.removeAt(it.lastIndex) }
                    ?.let {
                        articleMemoryCache.remove(it.url)
                    }
            }
            .apply {
                if (isEmpty()) {
                    ifEmptyAfterRemoval.invoke()
                }
            }
    }

    /**
     * Articles without an articleId, such as Loading or Error entries where the ID is null,
     * produce no rating call.
     */
    private fun rateArticleNotHelpful(articleState: ArticleState) {
        articleState.articleId
            ?.let { RateArticleAction.NotHelpful(it, articleState.url) }
            ?.let { submitRating(it) }
    }

    private fun rateArticleHelpful(articleState: ArticleState) {
        articleState.articleId
            ?.let { RateArticleAction.Helpful(it, articleState.url) }
            ?.let { submitRating(it) }
    }

    /**
     * Marks the top article's feedback as loading, sends the rating on ioContext, then writes the
     * outcome. On success it triggers a silent forced reload of the rated article.
     */
    private fun submitRating(action: RateArticleAction) {
        scope.launch(uiContext) {
            applyFeedbackInfo(
                ArticleState.Loaded.FeedbackInfo(
                    isLoading = true
                )
            )

            withContext(ioContext) {
                rateArticleUseCase.invoke(action)
            }.also {
                val success = it is RateArticleResult.Success
                // The outcome is applied only if the rated article is still on top. Otherwise the
                // coroutine ends without writing feedback or reloading.
                if (getLastArticle()?.url != action.url) return@also
                applyFeedbackInfo(
                    ArticleState.Loaded.FeedbackInfo(
                        isLoading = false,
                        error = !success,
                        userMarkedNotHelpful = action is RateArticleAction.NotHelpful
                    )
                )

                // The reload bypasses the cache and shows no loading state, so the article is
                // refreshed from the use case in place.
                if (success) {
                    action.url
                        .let { url -> loadArticle(url, true, false) }
                }
            }
        }
    }
}
