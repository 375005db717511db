/*
 * Turns home-screen actions into rendered view states and one-off effects, backed by a cached
 * HomeConfig. The reduce method dispatches each action, either updating state directly or
 * launching coroutines on a global scope. Loading runs the config and init use cases on ioContext
 * and stores the result in homeState. Most rendering then goes through applySearchResult, which
 * combines the cached config with a SearchAction, loading the config first if none is cached. Chat
 * availability is refreshed on resume and on tab changes, and each refresh cancels the one before
 * it.
 */
package com.melvinia.beacon.internal.presentation.ui.home

import actions.ViewAction
import androidx.lifecycle.LifecycleOwner
import chat.ChatState
import chatusecases.ChatAgentAvailabilityUseCase
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import com.melvinia.beacon.model.FocusMode
import errors.LoadCancelledException
import errors.ReloadCancellation
import homestate.HomeAction
import homestate.HomeViewState
import homeusecases.GetConfigUseCase
import homeusecases.HomeInitUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import links.ExternalLinkHandler
import mappers.ChatStateMapper
import model.HomeConfig
import model.SearchAction
import searchusecases.SearchArticlesUseCase
import timber.log.Timber

internal class HomeReducer(
  private val homeInitUseCase: HomeInitUseCase,
  private val searchArticlesUseCase: SearchArticlesUseCase,
  private val chatAgentAvailabilityUseCase: ChatAgentAvailabilityUseCase,
  private val externalLinkHandler: ExternalLinkHandler,
  private val chatState: ChatState,
  private val getConfigUseCase: GetConfigUseCase,
  private val uiContext: CoroutineContext = Dispatchers.Main,
  private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

  /**
   * Holds the latest chat availability refresh so that a newer refresh can cancel it with
   * ReloadCancellation, which initializeHome's handler ignores.
   */
  private var loadJob: Job? = null
  /**
   * Cached config, where null means home is not loaded; it is written from both the UI and IO
   * contexts and is read by nearly every path.
   */
  internal var homeState: HomeConfig? = null
  // Logs uncaught coroutine failures and shows them as an error state
  private val exceptionHandler =
    CoroutineExceptionHandler { _, exception ->
      Timber.e(exception, "CoroutineExceptionHandler caught: $exception")
      renderState(ViewState.Error(exception))
    }
  /**
   * Jobs launched here are not tied to any lifecycle, and any uncaught failure in them is rendered
   * as ViewState.Error through the handler above.
   */
  private val scope = GlobalScope + exceptionHandler

  override fun reduce(
    action: ViewAction,
    previousState: ViewState
  ) {
    when (action) {
      is HomeAction.Load -> {
        // Load never passes a homeTab, so initializeHome receives its default of null.
        launchSignatureLoad(
          action.signature,
          askTabSelectedOverride = action.askTabSelectedOverride,
          showLoading = true
        )
      }

      is HomeAction.SearchAndShow -> searchAndShow(
        action.query,
        action.articleId
      )

      is HomeAction.OpenExternal -> openExternalLink(action.url)
      is HomeAction.OpenArticle -> navigateToArticle(action.url)
      is HomeAction.NavigateToTab -> navigateToTab(action.homeTab)
      is HomeAction.MessageSent -> markMessageSent(action.signature, action.messageSent)
      is HomeAction.SearchReset -> dispatchSearchReset()
      is HomeAction.Search -> loadSearchResults(action.term, action.page)
      is HomeAction.SelectTab -> selectHomeTab(action.homeTab)
    }
  }

  /**
   * Before the first load there is no config whose chat status could be updated, so nothing is
   * refreshed.
   */
  override fun onResume(owner: LifecycleOwner) {
    if (isHomeLoaded()) {
      syncChatAvailability()
    }
  }

  private fun dispatchSearchTerm(
    term: String,
    page: Int
  ) {
    // A page above 1 continues the current search and drops the term; for example, page 2 gives
    // LoadMoreTerm, while page 1 or lower starts a new Term.
    val action =
      if (page > 1) {
        SearchAction.LoadMoreTerm
      } else {
        SearchAction.Term(term)
      }

    applySearchResult(action)
  }

  private fun dispatchSearchReset() {
    applySearchResult(SearchAction.Reset)
  }

  /**
   * Used as the fallback when a search throws, with the same page rule as dispatchSearchTerm.
   */
  private fun dispatchSearchQuery(
    term: String,
    page: Int
  ) {
    val action =
      if (page > 1) {
        SearchAction.LoadMoreQuery
      } else {
        SearchAction.Query(term)
      }

    applySearchResult(action)
  }

  private fun selectHomeTab(homeTab: HomeTab?) {
    if (!isHomeLoaded()) return
    // Only AskAnswers configs carry a selected tab, so other configs ignore this action; chat is
    // refreshed only when the tab actually changes.
    val askAnswers = homeState as? HomeConfig.AskAnswers ?: return
    if (askAnswers.selectedTab != homeTab) {
      homeState = askAnswers.copy(selectedTab = homeTab)
      syncChatAvailability()
    }
  }

  private fun openExternalLink(url: String) {
    externalLinkHandler.open(url)
  }

  private fun navigateToArticle(url: String) {
    emitEffect(HomeEffect.OpenLink(url))
  }

  private fun navigateToTab(destinationHomeTab: HomeTab?) {
    // A null tab or an unloaded home renders Idle instead of emitting the tab effect.
    if (isHomeLoaded() && destinationHomeTab != null) {
      emitEffect(HomeEffect.SelectTab(destinationHomeTab))
    } else {
      renderState(ViewState.Idle)
    }
  }

  private fun launchSignatureLoad(
    signature: String?,
    homeTab: HomeTab? = null,
    askTabSelectedOverride: Boolean = false,
    showLoading: Boolean = true
  ) {
    // Starts on uiContext so Loading renders there, runs initialization on ioContext, then
    // switches back to render the cached config's results.
    scope.launch(uiContext) {
      if (showLoading) {
        renderState(ViewState.Loading)
      }
      withContext(ioContext) {
        // True only when a fresh config was stored, and false when chat was shown instead or the
        // load failed.
        if (initializeHome(signature, homeTab, askTabSelectedOverride)) {
          withContext(uiContext) {
            applySearchResult(SearchAction.Loading)
          }
        }
      }
    }
  }

  /**
   * Fetches the config and, if chat is available, emits ShowChat and returns false without
   * building home. Otherwise it runs homeInitUseCase, caches the result, calls onFinishLoading on
   * uiContext, and returns true. A Failure result is thrown into the catch below, and catch-side
   * rendering runs on the caller's context.
   */
  internal suspend fun initializeHome(
    signature: String?,
    homeTab: HomeTab? = null,
    askTabSelectedOverride: Boolean = false,
    onFinishLoading: (HomeConfig) -> Unit = {}
  ): Boolean {
    try {
      val configResponse = getConfigUseCase()
      when (configResponse) {
        is GetConfigUseCase.Result.Success -> {
          if (chatState.isAvailable()) {
            withContext(uiContext) {
              emitEffect(HomeEffect.ShowChat)
            }
            return false
          } else {
            val config = homeInitUseCase(
              signature,
              homeTab,
              askTabSelectedOverride
            )
            homeState = config
            withContext(uiContext) {
              onFinishLoading(config)
            }
            return true
          }
        }

        is GetConfigUseCase.Result.Failure -> throw configResponse.exception()
      }
    } catch (throwable: Throwable) {
      when {
        // LoadCancelledException shows Unavailable, ReloadCancellation is swallowed silently, and
        // anything else shows an error; all three paths return false.
        throwable is LoadCancelledException -> {
          renderState(HomeViewState.Unavailable)
        }

        throwable is ReloadCancellation -> Unit
        else -> renderState(ViewState.Error(throwable))
      }
    }

    return false
  }

  private fun loadSearchResults(
    term: String,
    page: Int
  ) {
    // The searching state is rendered first and replaced by the result; if the search throws, the
    // Query fallback is shown instead.
    scope.launch(uiContext) {
      dispatchSearchTerm(term, page)
      try {
        val result = withContext(ioContext) { searchArticlesUseCase(term, page) }
        applySearchResult(result)
      } catch (e: Exception) {
        dispatchSearchQuery(term, page)
      }
    }
  }

  private fun searchAndShow(
    signature: String,
    articleId: String
  ) {
    renderState(ViewState.Loading)
    scope.launch(ioContext) {
      // Stops if chat was shown or the load failed; otherwise the article id is searched as a page
      // 1 term.
      if (!initializeHome(signature)) return@launch

      withContext(uiContext) { dispatchSearchTerm(articleId, 1) }

      val action = withContext(ioContext) {
        searchArticlesUseCase(articleId)
      }
      withContext(uiContext) {
        applySearchResult(action)
      }
    }
  }

  private fun markMessageSent(
    signature: String?,
    messageSent: Boolean
  ) {
    // The override applies only if the config still has to be loaded; when messageSent is false,
    // the cached state is simply re-rendered.
    keepPreviousHomeStateOr(signature, askTabSelectedOverride = true) { config ->
      if (messageSent) {
        homeState = config.withMessageSent(true)
      }
      applySearchResult(SearchAction.Loading)
    }
  }

  // Uses the cached config when present, otherwise loads it first
  private fun keepPreviousHomeStateOr(
    signature: String?,
    askTabSelectedOverride: Boolean = false,
    onHomeLoaded: (HomeConfig) -> Unit
  ) {
    // When nothing is cached, the callback runs only after a successful init through
    // onFinishLoading, and never if chat is shown or the load fails.
    val cachedState = homeState
    if (cachedState != null) {
      onHomeLoaded(cachedState)
    } else {
      scope.launch(ioContext) {
        initializeHome(
          signature,
          askTabSelectedOverride = askTabSelectedOverride,
          onFinishLoading = onHomeLoaded
        )
      }
    }
  }

  private fun applySearchResult(searchResult: SearchAction) {
    // The search query is used as the signature only when no config is cached yet.
    keepPreviousHomeStateOr(getSearchQuery()) { homeState ->
      val viewState = when (homeState) {
        is HomeConfig.AskOnly -> {
          // AskOnly ignores searchResult entirely and shows Ask when either feature is enabled.
          if (homeState.searchEnabled || homeState.askEnabled) {
            HomeViewState.Ask(
              homeState.askEnabled,
              homeState.chatOnline,
              ChatStateMapper.map(homeState.chatInfo)
            )
          } else {
            HomeViewState.Idle
          }
        }

        is HomeConfig.Search -> {
          // Loading and Reset show the cached items, while any other action is shown wrapped in a
          // Searching state.
          if (searchResult == SearchAction.Loading || searchResult == SearchAction.Reset) {
            HomeViewState.Search.Results(homeState.items)
          } else {
            HomeViewState.Search.Searching(searchResult)
          }
        }

        is HomeConfig.AskAnswers -> {
          val askState = HomeViewState.Ask(
            homeState.askEnabled,
            homeState.chatOnline,
            ChatStateMapper.map(homeState.chatInfo)
          )
          when (searchResult) {
            SearchAction.Loading -> {
              HomeViewState.Answers.Results(
                askState,
                HomeViewState.Search.Results(homeState.items),
                homeState.focusMode,
                homeState.selectedTab
              )
            }

            // Unlike Loading, Reset sets the focus mode back to NEUTRAL.
            SearchAction.Reset -> {
              HomeViewState.Answers.Results(
                askState,
                HomeViewState.Search.Results(homeState.items),
                FocusMode.NEUTRAL,
                homeState.selectedTab
              )
            }

            else -> {
              HomeViewState.Answers.Searching(
                askState,
                HomeViewState.Search.Searching(searchResult),
                homeState.focusMode,
                homeState.selectedTab
              )
            }
          }
        }
      }
      updateState(viewState)
    }
  }

  private fun getSearchQuery(): String {
    // Gives an empty string when there is no config or its query is null.
    return homeState?.searchQuery().orEmpty()
  }

  private fun isHomeLoaded(): Boolean = homeState != null

  // Refreshes the chat availability shown by the current ask state
  private fun syncChatAvailability() {
    // Other view states return here, before any earlier refresh is cancelled.
    val previousHomeState = currentState() as? HomeViewState ?: return
    if (previousHomeState !is HomeViewState.Ask && previousHomeState !is HomeViewState.Answers) return

    loadJob?.cancel(ReloadCancellation())
    loadJob = scope.launch(uiContext) {
      val chatOnline = chatAgentAvailabilityUseCase()
      val nextViewState = when (previousHomeState) {
        is HomeViewState.Ask -> {
          // Relies on an Ask view state pairing with an AskOnly config, and an Answers view state
          // pairing with an AskAnswers config, as applySearchResult produces them.
          homeState = (homeState as HomeConfig.AskOnly).copy(chatOnline = chatOnline)
          previousHomeState.copy(chatOnline = chatOnline)
        }

        is HomeViewState.Answers.Results -> {
          homeState = (homeState as HomeConfig.AskAnswers).copy(chatOnline = chatOnline)
          // The tab is read from the updated config, so a change made by selectHomeTab reaches the
          // view.
          previousHomeState.copy(
            ask = previousHomeState.ask.copy(chatOnline = chatOnline),
            selectedTab = (homeState as HomeConfig.AskAnswers).selectedTab
          )
        }

        is HomeViewState.Answers.Searching -> {
          homeState = (homeState as HomeConfig.AskAnswers).copy(chatOnline = chatOnline)
          previousHomeState.copy(
            ask = previousHomeState.ask.copy(chatOnline = chatOnline),
            selectedTab = (homeState as HomeConfig.AskAnswers).selectedTab
          )
        }

        else -> null
      }

      if (nextViewState != null) {
        withContext(uiContext) {
          renderState(nextViewState)
        }
      }
    }
  }
}
