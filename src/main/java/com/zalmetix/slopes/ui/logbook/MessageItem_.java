/*
 * Extends the message card model with chained setters for its text, colors, button titles,
 * negative-button flag and two button click handlers, and each setter calls onMutation before
 * writing so Epoxy can refuse changes made after the model was added to a controller. addTo adds
 * the model and then records its hashCode, and the pre-bind and post-bind hooks compare the
 * current hashCode with that record, so hashCode also serves as a fingerprint of the model's
 * state. equals and hashCode cover every attribute by value, except the two click handlers, which
 * count only as set or unset.
 */
package com.zalmetix.slopes.ui.logbook;

import android.view.View;
import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * Every setter returns this, so a controller can configure the whole card in one chained
 * expression before adding it; the fields written here are declared in MessageItem.
 */
public class MessageItem_ extends MessageItem implements GeneratedModel<CardBindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first, and addWithDebugValidation then captures hashCode; a setter called
    // after this point changes that fingerprint and makes the bind checks below throw.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Throws if hashCode no longer matches the value captured in addTo, meaning a setter ran
    // between adding and binding; the position lets the error name the item.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Uses the same captured hashCode as the pre-bind check, but catches writes made to the model
    // while it was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }
  public MessageItem_ message(String message) {
    // onMutation runs before the assignment, so a rejected change throws without leaving the field
    // altered.
    onMutation();
    this.message = message;
    return this;
  }
  public MessageItem_ messageBackgroundColorRes(int messageBackgroundColorRes) {
    onMutation();
    // Color resource ids are plain ints compared by value, so passing the same id again leaves
    // equals and hashCode unchanged and diffing sees no change.
    this.messageBackgroundColorRes = messageBackgroundColorRes;
    return this;
  }
  public MessageItem_ messageTextColorRes(int messageTextColorRes) {
    onMutation();
    this.messageTextColorRes = messageTextColorRes;
    return this;
  }
  public MessageItem_ negativeButtonBackgroundColorRes(int negativeButtonBackgroundColorRes) {
    onMutation();
    this.negativeButtonBackgroundColorRes = negativeButtonBackgroundColorRes;
    return this;
  }
  public MessageItem_ negativeButtonTextColorRes(int negativeButtonTextColorRes) {
    onMutation();
    this.negativeButtonTextColorRes = negativeButtonTextColorRes;
    return this;
  }
  public MessageItem_ showNegativeButton(boolean showNegativeButton) {
    onMutation();
    // The flag enters hashCode as 1 or 0, so toggling it alone is enough to mark the card as
    // changed.
    this.showNegativeButton = showNegativeButton;
    return this;
  }
  public MessageItem_ negativeButtonTitle(String negativeButtonTitle) {
    onMutation();
    // The title is compared null-safely in equals, so setting null twice counts as unchanged,
    // while switching between null and a string counts as a change.
    this.negativeButtonTitle = negativeButtonTitle;
    return this;
  }
  public MessageItem_ positiveButtonBackgroundColorRes(int positiveButtonBackgroundColorRes) {
    onMutation();
    this.positiveButtonBackgroundColorRes = positiveButtonBackgroundColorRes;
    return this;
  }
  public MessageItem_ positiveButtonTextColorRes(int positiveButtonTextColorRes) {
    onMutation();
    this.positiveButtonTextColorRes = positiveButtonTextColorRes;
    return this;
  }
  public MessageItem_ positiveButtonTitle(String positiveButtonTitle) {
    onMutation();
    this.positiveButtonTitle = positiveButtonTitle;
    return this;
  }
  public MessageItem_ negativeButtonClickListener(final OnModelClickListener<MessageItem_, CardBindingHolder> negativeButtonClickListener) {
    onMutation();
    // A null listener stays null so the handler can be cleared; any other listener is wrapped, and
    // the wrapper turns a view click into a call that receives this model, the bound holder and
    // the item position.
    this.negativeButtonClickListener = negativeButtonClickListener == null ? null : new WrappedEpoxyModelClickListener<>(negativeButtonClickListener);
    return this;
  }

  public MessageItem_ negativeButtonClickListener(View.OnClickListener negativeButtonClickListener) {
    onMutation();
    // This overload stores the View.OnClickListener without wrapping, so its callback gets only
    // the clicked view, not the model or position.
    this.negativeButtonClickListener = negativeButtonClickListener;
    return this;
  }
  public MessageItem_ positiveButtonClickListener(final OnModelClickListener<MessageItem_, CardBindingHolder> positiveButtonClickListener) {
    onMutation();
    this.positiveButtonClickListener = positiveButtonClickListener == null ? null : new WrappedEpoxyModelClickListener<>(positiveButtonClickListener);
    return this;
  }

  public MessageItem_ positiveButtonClickListener(View.OnClickListener positiveButtonClickListener) {
    onMutation();
    this.positiveButtonClickListener = positiveButtonClickListener;
    return this;
  }
  @Override
  public MessageItem_ id(@Nullable CharSequence key) {
    // Overridden only to narrow the return type to MessageItem_, so the chain can go on after the
    // id is set; the id itself is kept by the base model.
    super.id(key);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof rejects null and other model types, and super.equals then compares the base
    // model's state before any attribute is checked.
    if (!(o instanceof MessageItem_)) return false;
    if (!super.equals(o)) return false;
    MessageItem_ that = (MessageItem_) o;
    // Null-safe comparison: two null messages are equal, a null and a non-null message are not.
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (messageBackgroundColorRes != that.messageBackgroundColorRes) {
      return false;
    }
    if (messageTextColorRes != that.messageTextColorRes) {
      return false;
    }
    if (negativeButtonBackgroundColorRes != that.negativeButtonBackgroundColorRes) {
      return false;
    }
    if (negativeButtonTextColorRes != that.negativeButtonTextColorRes) {
      return false;
    }
    if (showNegativeButton != that.showNegativeButton) {
      return false;
    }
    if (negativeButtonTitle != null ? !negativeButtonTitle.equals(that.negativeButtonTitle) : that.negativeButtonTitle != null) {
      return false;
    }
    if (positiveButtonBackgroundColorRes != that.positiveButtonBackgroundColorRes) {
      return false;
    }
    if (positiveButtonTextColorRes != that.positiveButtonTextColorRes) {
      return false;
    }
    if (positiveButtonTitle != null ? !positiveButtonTitle.equals(that.positiveButtonTitle) : that.positiveButtonTitle != null) {
      return false;
    }
    // Handlers are compared by presence only, so replacing one non-null handler with another built
    // on the next controller pass does not make the card count as changed.
    if ((negativeButtonClickListener == null) != (that.negativeButtonClickListener == null)) {
      return false;
    }
    if ((positiveButtonClickListener == null) != (that.positiveButtonClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies the running value by 31 and adds the next field, wrapping on int
    // overflow; with super.hashCode() of 7 and message "a" (hashCode 97), this step gives 31 * 7 +
    // 97 = 314.
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + messageBackgroundColorRes;
    result = 31 * result + messageTextColorRes;
    result = 31 * result + negativeButtonBackgroundColorRes;
    result = 31 * result + negativeButtonTextColorRes;
    // Booleans add 1 for true and 0 for false, keeping the flag's effect on the fingerprint to a
    // single unit at this position.
    result = 31 * result + (showNegativeButton ? 1 : 0);
    result = 31 * result + (negativeButtonTitle != null ? negativeButtonTitle.hashCode() : 0);
    result = 31 * result + positiveButtonBackgroundColorRes;
    result = 31 * result + positiveButtonTextColorRes;
    result = 31 * result + (positiveButtonTitle != null ? positiveButtonTitle.hashCode() : 0);
    // Presence terms match equals, adding 1 when a handler is set and 0 otherwise, so equal models
    // also hash equally whatever handler objects they hold.
    result = 31 * result + (negativeButtonClickListener != null ? 1 : 0);
    result = 31 * result + (positiveButtonClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listener fields print through their own toString, and the base model's text is appended
    // after the closing brace.
    return "MessageItem_{" +
        "message=" + message +
        ", messageBackgroundColorRes=" + messageBackgroundColorRes +
        ", messageTextColorRes=" + messageTextColorRes +
        ", negativeButtonBackgroundColorRes=" + negativeButtonBackgroundColorRes +
        ", negativeButtonTextColorRes=" + negativeButtonTextColorRes +
        ", showNegativeButton=" + showNegativeButton +
        ", negativeButtonTitle=" + negativeButtonTitle +
        ", positiveButtonBackgroundColorRes=" + positiveButtonBackgroundColorRes +
        ", positiveButtonTextColorRes=" + positiveButtonTextColorRes +
        ", positiveButtonTitle=" + positiveButtonTitle +
        ", negativeButtonClickListener=" + negativeButtonClickListener +
        ", positiveButtonClickListener=" + positiveButtonClickListener +
        "}" + super.toString();
  }
}
