/*
 * Binds the colori_promemoria_dialog layout, whose root is a MaterialCardView, to five RadioButton
 * fields found by ID. inflate creates the layout and hands its root to bind. bind checks green,
 * orange, red, white and yellow in that order, and either returns a complete instance or throws a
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
 * Holds final references set once in the constructor. The IDs edit_event_green, edit_event_orange
 * and edit_event_red are also used by ColoriDialogBinding; the lookups never mix, because each
 * bind searches only the tree it is given.
 */
public final class ColoriPromemoriaDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioButton editEventGreen;

  @NonNull
  public final RadioButton editEventOrange;

  @NonNull
  public final RadioButton editEventRed;

  @NonNull
  public final RadioButton editEventWhite;

  @NonNull
  public final RadioButton editEventYellow;

  private ColoriPromemoriaDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull RadioButton editEventGreen, @NonNull RadioButton editEventOrange,
      @NonNull RadioButton editEventRed, @NonNull RadioButton editEventWhite,
      @NonNull RadioButton editEventYellow) {
    this.rootView = rootView;
    this.editEventGreen = editEventGreen;
    this.editEventOrange = editEventOrange;
    this.editEventRed = editEventRed;
    this.editEventWhite = editEventWhite;
    this.editEventYellow = editEventYellow;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the card receives no layout params from a
   * container.
   */
  @NonNull
  public static ColoriPromemoriaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only a source of layout params for the inflater; attachToParent true requires a
   * non-null parent, because root is then added to it with addView.
   */
  @NonNull
  public static ColoriPromemoriaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the card itself instead of parent, so bind receives the view
    // it casts.
    View root = inflater.inflate(R.layout.colori_promemoria_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a MaterialCardView, or the cast in the final return throws
   * ClassCastException.
   */
  @NonNull
  public static ColoriPromemoriaDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the block and its ID is reported.
    int id;
    missingId: {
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

      id = R.id.edit_event_red;
      RadioButton editEventRed = ViewBindings.findChildViewById(rootView, id);
      if (editEventRed == null) {
        break missingId;
      }

      id = R.id.edit_event_white;
      RadioButton editEventWhite = ViewBindings.findChildViewById(rootView, id);
      if (editEventWhite == null) {
        break missingId;
      }

      id = R.id.edit_event_yellow;
      RadioButton editEventYellow = ViewBindings.findChildViewById(rootView, id);
      if (editEventYellow == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded, so no field of the new instance is null.
      return new ColoriPromemoriaDialogBinding((MaterialCardView) rootView, editEventGreen,
          editEventOrange, editEventRed, editEventWhite, editEventYellow);
    }
    // The numeric ID is turned into its package:type/entry name; a missing yellow button yields a
    // message ending in id/edit_event_yellow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
