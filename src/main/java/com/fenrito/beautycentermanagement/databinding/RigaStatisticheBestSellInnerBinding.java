/*
 * Wraps one inflated row layout so callers reach its two TextViews and the row's own LinearLayout
 * through fields instead of repeated ID lookups. Both inflate overloads lead into bind, which
 * checks that the required children exist before the private constructor runs, so every field is
 * non-null once an instance exists.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;

public final class RigaStatisticheBestSellInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barraItem;

  @NonNull
  public final TextView testo;

  @NonNull
  public final TextView valore;

  private RigaStatisticheBestSellInnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barraItem, @NonNull TextView testo, @NonNull TextView valore) {
    this.rootView = rootView;
    this.barraItem = barraItem;
    this.testo = testo;
    this.valore = valore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RigaStatisticheBestSellInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigaStatisticheBestSellInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; attaching is done separately below, so attachToParent must be
    // true only when parent is non-null, or addView throws.
    View root = inflater.inflate(R.layout.riga_statistiche_best_sell_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RigaStatisticheBestSellInnerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // barraItem is the root view itself, cast rather than looked up, so it and rootView refer to
      // the same object; a root that is not a LinearLayout fails here with ClassCastException
      // before any child is checked.
      LinearLayout barraItem = (LinearLayout) rootView;

      id = R.id.testo;
      TextView testo = ViewBindings.findChildViewById(rootView, id);
      if (testo == null) {
        break missingId;
      }

      id = R.id.valore;
      TextView valore = ViewBindings.findChildViewById(rootView, id);
      if (valore == null) {
        break missingId;
      }

      return new RigaStatisticheBestSellInnerBinding((LinearLayout) rootView, barraItem, testo,
          valore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
