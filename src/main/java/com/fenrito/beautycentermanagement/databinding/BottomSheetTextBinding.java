/*
 * Binds the bottom_sheet_text layout, exposing its Button prosegui and TextView testo as fields
 * set once. Both inflate overloads end in bind, which finds prosegui then testo and throws a
 * NullPointerException naming the first absent ID; the root must also be a ConstraintLayout for
 * the final cast.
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
public final class BottomSheetTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button prosegui;

  @NonNull
  public final TextView testo;

  /**
   * Only bind calls this private constructor, so a non-null prosegui and testo are guaranteed.
   */
  private BottomSheetTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button prosegui,
      @NonNull TextView testo) {
    this.rootView = rootView;
    this.prosegui = prosegui;
    this.testo = testo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the returned view; parent is used only when
    // attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // If only testo is absent, id still holds R.id.testo at the break, so the message names testo;
    // prosegui is checked first and is the one reported when both are missing.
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

      return new BottomSheetTextBinding((ConstraintLayout) rootView, prosegui, testo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
