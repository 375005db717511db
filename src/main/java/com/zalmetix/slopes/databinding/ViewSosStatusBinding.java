/*
 * Binds a status card whose LinearLayout root holds headerLayout, status text, a call button,
 * detail and time texts, a note text, and actionLayout with its text. bind fetches each by id with
 * LiftMatcher.findChildViewById, casts it to its expected type and stops at the first null result,
 * throwing a NullPointerException that names that id; otherwise it builds the binding, whose
 * getRoot overrides a_2's method.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

public final class ViewSosStatusBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final MaterialTextView actionText;

  @NonNull
  public final MaterialButton callButton;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound from the view whose id is R.id.messageText, not an id named after the field, so changing
   * that id in the layout affects this field.
   */
  @NonNull
  public final MaterialTextView noteText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialTextView timeText;

  /**
   * Parameters come in a different order from the field declarations; callers passing arguments
   * must follow this order, headerLayout through actionText, not the field order.
   */
  public ViewSosStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull MaterialTextView statusText,
      @NonNull MaterialButton callButton, @NonNull MaterialTextView detailText,
      @NonNull MaterialTextView timeText, @NonNull MaterialTextView noteText,
      @NonNull LinearLayout actionLayout, @NonNull MaterialTextView actionText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.callButton = callButton;
    this.detailText = detailText;
    this.headerLayout = headerLayout;
    this.noteText = noteText;
    this.statusText = statusText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSosStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break leaves the first missing id in check order; if
    // headerLayout and statusText exist but callButton does not, the message names callButton and
    // the remaining five views are never searched.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.callButton;
      MaterialButton callButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.detailText;
      MaterialTextView detailText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.timeText;
      MaterialTextView timeText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView noteText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.actionText;
      MaterialTextView actionText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with noteText right after timeText.
      return new ViewSosStatusBinding((LinearLayout) rootView, headerLayout, statusText, callButton,
          detailText, timeText, noteText, actionLayout, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
