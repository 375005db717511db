/*
 * Runs two suspend lambda bodies from one SuspendLambda subclass, with taskIndex choosing the
 * body: body 19 submits a code entry's value through the user repository, and body 21 shows a
 * login prompt for a purchase and then either opens login or dispatches a selection. invoke calls
 * create to build a fresh instance from the same arguments and then runs invokeSuspend on it.
 * label is 0 on the first run and 1 when resuming after the body's single suspending call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.factory

import librarymembers.*
import billing.PurchaseProduct
import events.SelectionReducer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import prompts.LoginPromptChoice
import prompts.LoginPrompter
import purchase.CodeActions
import purchase.CodeEntry
import app.premium.PurchaseLambda as PurchaseAction
import purchase.PurchaseFragment
import repository.UserRepositoryImpl
import repository.submit
import purchase.userRepository
import purchase.value

private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

// Several suspend lambda bodies share this class; taskIndex selects the body and label holds the resume point.
internal class BackgroundTaskLambda(
  @JvmField public var firstArg: Any?,
  @JvmField public val secondArg: Any?,
  @JvmField public var label: Int,
  completion: Continuation<Any?>?,
  @JvmField public val taskIndex: Int,
) : Function2<Any?, Any?, Any?>,
  SuspendLambda(2, completion) {

  /**
   * Every new instance starts at label 0, so invokeSuspend enters the body from the top.
   */
  public constructor(firstArg: Any?, secondArg: Any?, completion: Continuation<Any?>?, taskIndex: Int) :
    this(firstArg, secondArg, 0, completion, taskIndex)

  public constructor(secondArg: Any?, completion: Continuation<Any?>?, taskIndex: Int) :
    this(null, secondArg, 0, completion, taskIndex)

  /**
   * Builds a fresh instance of the same body for each invocation (bodies 19 and 21 here; the others
   * in BackgroundTaskLambda.2.kt).
   */
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = completion as Continuation<Any?>
    // The casts fix each body's argument types, so an argument of the wrong type fails here with
    // ClassCastException.
    val created = when (taskIndex) {
      19 -> BackgroundTaskLambda(firstArg as CodeActions, secondArg as CodeEntry, continuation, 19)
      21 -> BackgroundTaskLambda(firstArg as PurchaseFragment, secondArg as PurchaseProduct?, continuation, 21)
      else -> throw IllegalArgumentException("BackgroundTaskLambda body $taskIndex is not in the build")
    }
    return created as Continuation<Unit>
  }

  /**
   * p2 is the caller's continuation, so each call runs on its own copy rather than on this
   * instance.
   */
  public override fun invoke(p1: Any?, p2: Any?): Any? =
    (create(p1, p2 as Continuation<*>) as BackgroundTaskLambda).invokeSuspend(Result.success(Unit))

  // Runs a suspending call with this lambda as its continuation, so a suspension resumes invokeSuspend at the current label.
  private fun callSuspend(block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(this)

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    return when (taskIndex) {
      19 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as CodeActions).userRepository
            val value = (secondArg as CodeEntry).value
            // label is set before the call so that a suspension resumes in case 1 rather than
            // running the body again.
            label = 1
            // Returns either COROUTINE_SUSPENDED or submit's result directly.
            callSuspend { (repository as UserRepositoryImpl).submit(value) }
          }
          // On resume, passes submit's result through, or rethrows its failure.
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      21 -> handlePurchaseResult(result)
      else -> throw IllegalArgumentException("BackgroundTaskLambda body $taskIndex is not in the build")
    }
  }

  private fun handlePurchaseResult(result: Result<Any?>): Any? {
    val product = secondArg as PurchaseProduct?
    val fragment = firstArg as PurchaseFragment
    val choice: Any?
    when (label) {
      0 -> {
        result.getOrThrow()
        val prompter = fragment.loginPrompter
        val action = PurchaseAction(fragment, product, 1)
        label = 1
        // action is handed to the prompter together with the fragment's loginPrompter and these
        // fixed arguments.
        choice = callSuspend { LoginPrompter.show(prompter, 2132018486, "purchase_iap", action) }
        if (choice === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      // On resume, the prompt's choice arrives as the result, or its failure is rethrown.
      1 -> choice = result.getOrThrow()
      else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
    }
    if ((choice as LoginPromptChoice) == LoginPromptChoice.ELECTED_LOGIN) {
      fragment.openLogin()
    } else {
      val viewModel = fragment.viewModel
      val productId = product?.productId
      // productId is null when there is no product.
      viewModel.k(SelectionReducer(productId, 3))
    }
    // Both branches finish synchronously, so the body completes with Unit.
    return Unit
  }





}
