/*
 * Binds the bottom_sheet_html layout's root ConstraintLayout, a Button and a TextView to final
 * fields. inflate builds the tree and delegates to bind, which looks up prosegui and then testo
 * and throws NullPointerException naming the first absent id. Otherwise bind casts the root to
 * ConstraintLayout and passes all three views to the private constructor.
 */
package com.fenrito.beautycentermanagement.databinding;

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

public final class BottomSheetHtmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button prosegui;

  @NonNull
  public final TextView testo;

  private BottomSheetHtmlBinding(@NonNull ConstraintLayout rootView, @NonNull Button prosegui,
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
  public static BottomSheetHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, not parent, and parent
    // only supplies layout params. Attaching is done by the addView call below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHtmlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If prosegui is absent, testo is never looked up and the message names prosegui.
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

      return new BottomSheetHtmlBinding((ConstraintLayout) rootView, prosegui, testo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
