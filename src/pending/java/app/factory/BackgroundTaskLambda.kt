@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.factory

import librarymembers.*
import B8.o_2
import android.net.Uri
import android.view.View
import billing.PurchaseProduct
import controllers.ResortSearchHost
import controllers.ResortSearchSheetController
import controllers.ViewAction
import events.SelectionReducer
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import mapping.StateReducer
import markers.FeatureTag
import onboarding.UploadAction
import prompts.LoginPromptChoice
import prompts.LoginPrompter
import purchase.CodeActions
import purchase.CodeEntry
import app.premium.PurchaseLambda as PurchaseAction
import purchase.PurchaseFragment
import repository.UserRepositoryImpl
import repository.submit
import repository.upload
import purchase.userRepository
import purchase.value
import onboarding.userRepository
import views.CalloutView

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

  public constructor(firstArg: Any?, secondArg: Any?, completion: Continuation<Any?>?, taskIndex: Int) :
    this(firstArg, secondArg, 0, completion, taskIndex)

  public constructor(secondArg: Any?, completion: Continuation<Any?>?, taskIndex: Int) :
    this(null, secondArg, 0, completion, taskIndex)

  public constructor(flow: vc.i_2, block: Function2<*, *, *>, completion: Continuation<Any?>?) :
    this(flow, block, 0, completion, 3)

  /**
   * Builds a fresh instance of the same body for each invocation. Bodies 0, 4, 9 and 28 take their
   * first argument from the invoke value instead of the captured firstArg. Bodies 7 and 8 also
   * carry over label, because for them it holds a resource id or a sheet state, not a resume
   * point.
   */
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = completion as Continuation<Any?>
    val created = when (taskIndex) {
      8 -> BackgroundTaskLambda(firstArg as ResortSearchSheetController, secondArg as View, label, continuation, 8)
      12 -> BackgroundTaskLambda(firstArg as I1.a_2, secondArg as Uri, continuation, 12)
      16 -> BackgroundTaskLambda(firstArg as UploadAction, secondArg as File, continuation, 16)
      19 -> BackgroundTaskLambda(firstArg as CodeActions, secondArg as CodeEntry, continuation, 19)
      21 -> BackgroundTaskLambda(firstArg as PurchaseFragment, secondArg as PurchaseProduct?, continuation, 21)
      else -> throw IllegalArgumentException("BackgroundTaskLambda body $taskIndex is not in the build")
    }
    return created as Continuation<Unit>
  }

  /**
   * Every invoke runs on a new instance, so label and firstArg on this instance never change.
   */
  public override fun invoke(p1: Any?, p2: Any?): Any? =
    (create(p1, p2 as Continuation<*>) as BackgroundTaskLambda).invokeSuspend(Result.success(Unit))

  // Runs a suspending call with this lambda as its continuation, so a suspension resumes invokeSuspend at the current label.
  private fun callSuspend(block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(this)

  /**
   * Each branch is a state machine. A nonzero label means a resume after the matching suspension,
   * and any label a branch does not expect throws.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    return when (taskIndex) {
      8 -> {
        result.getOrThrow()
        val controller = firstArg as ResortSearchSheetController
        val viewModel = controller.viewModel
        val view = secondArg as View
        // Label holds the new sheet state for this body, not a resume point.
        val state = label
        val tag = view.tag as? FeatureTag
        val host = controller.host
        val isSheet = view.equals(if (host != null) (host as ResortSearchHost).bottomSheetView() else null)
        // Controls stay visible when a feature tag is present, or when a non-sheet view is handled
        // while the last sheet state was 3, 6 or 4.
        val keepControls = if (tag == null) {
          if (!isSheet) {
            val lastState = controller.lastSheetState
            lastState == 3 || lastState == 6 || lastState == 4
          } else {
            false
          }
        } else {
          true
        }
        if (isSheet) {
          if (state == 3 || state == 6 || state == 4) {
            view.tag = null
          }
          // Every state except 5 cancels any pending fade on the sheet view, forces it fully
          // opaque, and restores the view.
          if (state != 5) {
            val sheetHost = controller.host
            val sheetView = if (sheetHost != null) (sheetHost as ResortSearchHost).bottomSheetView() else null
            if (sheetView != null) {
              controller.handler.removeCallbacks(controller.fadeRunnable)
              if (sheetView.alpha != 1.0f) {
                sheetView.alpha = 1.0f
              }
            }
            controller.restoreView(view)
          }
          when (state) {
            1 -> controller.hideKeyboard()
            3, 6 -> (controller.host as ResortSearchHost?)?.bottomSheetView()?.behavior?.O(false)
            4 -> {
              (controller.host as ResortSearchHost?)?.bottomSheetView()?.behavior?.O(false)
              (controller.host as ResortSearchHost?)?.bottomSheetView()?.recyclerView?.layoutManager?.E0(0)
            }
            5 -> {
              controller.hideKeyboard()
              if (tag != null) {
                C2.u_2.s(viewModel, B1.o_2(8, controller, tag))
              } else {
                controller.setQuery("")
                viewModel.k(StateReducer(21))
              }
            }
          }
        } else if (state != 5) {
          controller.restoreView(view)
        } else {
          (view as? CalloutView)?.setListener(null)
          controller.container.post(ViewAction(view, 0))
          val currentTag = view.tag as? FeatureTag
          if (currentTag == null) {
            viewModel.resetSearch()
            val behavior = (controller.host as ResortSearchHost?)?.bottomSheetView()?.behavior
            if (behavior != null) {
              behavior.O(true)
              // The sheet is returned to the state it was in before, as recorded in
              // lastSheetState.
              behavior.Q(controller.lastSheetState)
            }
          } else {
            C2.u_2.s(viewModel, B1.o_2(8, controller, currentTag))
          }
        }
        when (state) {
          1, 2, 3, 4, 6 -> (controller.host as ResortSearchHost?)?.setControlsVisible(true)
          5 -> if (!keepControls) {
            (controller.host as ResortSearchHost?)?.setControlsVisible(false)
          }
        }
        Unit
      }
      12 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val manager = (firstArg as I1.a_2).a
            val uri = secondArg as Uri
            label = 1
            if (callSuspend { manager.C(uri) } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
        Unit
      }
      16 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as UploadAction).userRepository
            val file = secondArg as File
            label = 1
            callSuspend { (repository as UserRepositoryImpl).upload(file) }
          }
          1 -> result.getOrThrow()
          else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
      }
      19 -> {
        when (label) {
          0 -> {
            result.getOrThrow()
            val repository = (firstArg as CodeActions).userRepository
            val value = (secondArg as CodeEntry).value
            label = 1
            callSuspend { (repository as UserRepositoryImpl).submit(value) }
          }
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
        // The login prompt either opens login or falls back to selecting the product. A null
        // product leads to a null product id.
        choice = callSuspend { LoginPrompter.show(prompter, 2132018486, "purchase_iap", action) }
        if (choice === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> choice = result.getOrThrow()
      else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
    }
    if ((choice as LoginPromptChoice) == LoginPromptChoice.ELECTED_LOGIN) {
      fragment.openLogin()
    } else {
      val viewModel = fragment.viewModel
      val productId = product?.productId
      viewModel.k(SelectionReducer(productId, 3))
    }
    return Unit
  }





}
