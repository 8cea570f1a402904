/*
 * Binds the colori_dialog layout, whose root is a MaterialCardView, to five RadioButton fields
 * found by ID. inflate builds the layout and passes its root to bind. bind checks the buttons in
 * the order blue, green, orange, purple, red. It either returns a complete instance or throws a
 * NullPointerException naming the first missing ID.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

/**
 * All six references, the root included, are final and set once; nothing here sets a checked state
 * or a listener, so the caller decides which button starts checked and how choices are read.
 */
public final class ColoriDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioButton editEventBlue;

  @NonNull
  public final RadioButton editEventGreen;

  @NonNull
  public final RadioButton editEventOrange;

  @NonNull
  public final RadioButton editEventPurple;

  @NonNull
  public final RadioButton editEventRed;

  private ColoriDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull RadioButton editEventBlue, @NonNull RadioButton editEventGreen,
      @NonNull RadioButton editEventOrange, @NonNull RadioButton editEventPurple,
      @NonNull RadioButton editEventRed) {
    this.rootView = rootView;
    this.editEventBlue = editEventBlue;
    this.editEventGreen = editEventGreen;
    this.editEventOrange = editEventOrange;
    this.editEventPurple = editEventPurple;
    this.editEventRed = editEventRed;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the card gets no layout params from a
   * container.
   */
  @NonNull
  public static ColoriDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; when attachToParent is true it must be
   * non-null, since root is then added to it with addView.
   */
  @NonNull
  public static ColoriDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the card itself rather than parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.colori_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a MaterialCardView, or the cast at the final return throws
   * ClassCastException.
   */
  @NonNull
  public static ColoriDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.edit_event_blue;
      RadioButton editEventBlue = ViewBindings.findChildViewById(rootView, id);
      if (editEventBlue == null) {
        break missingId;
      }

      id = R.id.edit_event_green;
      RadioButton editEventGreen = ViewBindings.findChildViewById(rootView, id);
      if (editEventGreen == null) {
        break missingId;
      }

      id = R.id.edit_event_orange;
      RadioButton editEventOrange = ViewBindings.findChildViewById(rootView, id);
      if (editEventOrange == null) {
        break missingId;
      }

      id = R.id.edit_event_purple;
      RadioButton editEventPurple = ViewBindings.findChildViewById(rootView, id);
      if (editEventPurple == null) {
        break missingId;
      }

      id = R.id.edit_event_red;
      RadioButton editEventRed = ViewBindings.findChildViewById(rootView, id);
      if (editEventRed == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every field of the new instance
      // is set.
      return new ColoriDialogBinding((MaterialCardView) rootView, editEventBlue, editEventGreen,
          editEventOrange, editEventPurple, editEventRed);
    }
    // If, for example, edit_event_orange is absent, blue and green have already been found and the
    // message names edit_event_orange, ending in id/edit_event_orange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
