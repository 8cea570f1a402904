/*
 * Binds the bottom_sheet_update layout, exposing the Button prosegui and the TextViews testo and
 * title as fields set once. The inflate overloads inflate the layout and pass its root to bind,
 * which finds the three views in order. It throws a NullPointerException naming the first missing
 * ID, and otherwise casts the root to ConstraintLayout and builds the instance.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;

@SuppressLint("NonConstantResourceId")
public final class BottomSheetUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button prosegui;

  @NonNull
  public final TextView testo;

  @NonNull
  public final TextView title;

  /**
   * testo and title share the TextView type, so their order in bind's call must match here or the
   * two fields would swap views without a compile error.
   */
  private BottomSheetUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button prosegui,
      @NonNull TextView testo, @NonNull TextView title) {
    this.rootView = rootView;
    this.prosegui = prosegui;
    this.testo = testo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, which bind needs; with
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Lookup order is prosegui, testo, title: if title alone is missing, the first two succeed and
    // id is R.id.title at the break, so the message names title.
    missingId: {
      id = R.id.prosegui;
      Button prosegui = ViewBindings.findChildViewById(rootView, id);
      if (prosegui == null) {
        break missingId;
      }

      id = R.id.testo;
      TextView testo = ViewBindings.findChildViewById(rootView, id);
      if (testo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetUpdateBinding((ConstraintLayout) rootView, prosegui, testo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
