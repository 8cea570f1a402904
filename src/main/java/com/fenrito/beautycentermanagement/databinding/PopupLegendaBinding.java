/*
 * Wraps the popup_legenda layout, whose root must be a LinearLayout, and keeps direct references
 * to its two required children, esci and legenda. Both inflate overloads end in bind. Bind looks
 * up the children once and fails at once if either is absent, so callers can then read the fields
 * without further lookups or null checks.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;

public final class PopupLegendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView esci;

  @NonNull
  public final TextView legenda;

  private PopupLegendaBinding(@NonNull LinearLayout rootView, @NonNull ImageView esci,
      @NonNull TextView legenda) {
    this.rootView = rootView;
    this.esci = esci;
    this.legenda = legenda;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLegendaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root's
    // own layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLegendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_legenda, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLegendaBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.esci;
      ImageView esci = ViewBindings.findChildViewById(rootView, id);
      if (esci == null) {
        break missingId;
      }

      id = R.id.legenda;
      TextView legenda = ViewBindings.findChildViewById(rootView, id);
      if (legenda == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even though
      // both children were found.
      return new PopupLegendaBinding((LinearLayout) rootView, esci, legenda);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
