/*
 * Binds the riga_preventivo_inner row, whose root is a LinearLayout, to a barraItem field and
 * three TextViews. The root itself fills barraItem, so only the three text children are looked up
 * by ID. bind builds the instance only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class RigaPreventivoInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barraItem;

  @NonNull
  public final TextView nomeTratt;

  @NonNull
  public final TextView prezzo;

  @NonNull
  public final TextView quantita;

  /**
   * barraItem and rootView receive the same object from bind, so getRoot and barraItem return the
   * same view.
   */
  private RigaPreventivoInnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barraItem, @NonNull TextView nomeTratt, @NonNull TextView prezzo,
      @NonNull TextView quantita) {
    this.rootView = rootView;
    this.barraItem = barraItem;
    this.nomeTratt = nomeTratt;
    this.prezzo = prezzo;
    this.quantita = quantita;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RigaPreventivoInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigaPreventivoInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated LinearLayout and uses parent only
    // for layout params. The actual attach is left to addView.
    View root = inflater.inflate(R.layout.riga_preventivo_inner, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RigaPreventivoInnerBinding bind(@NonNull View rootView) {
    // The root view itself is the barra_item layout.
    LinearLayout barraItem = (LinearLayout) rootView;

    // Unlike the card bindings, the root is cast before any lookup, so a root that is not a
    // LinearLayout throws ClassCastException before any child is checked.
    int id;
    missingId: {
      id = R.id.nome_tratt;
      // Returns null if no child of the root has this ID; the first null ends the block with id
      // naming that child.
      TextView nomeTratt = ViewBindings.findChildViewById(rootView, id);
      if (nomeTratt == null) {
        break missingId;
      }

      id = R.id.prezzo;
      TextView prezzo = ViewBindings.findChildViewById(rootView, id);
      if (prezzo == null) {
        break missingId;
      }

      id = R.id.quantita;
      TextView quantita = ViewBindings.findChildViewById(rootView, id);
      if (quantita == null) {
        break missingId;
      }

      // This second cast yields the same object already stored in barraItem, so both constructor
      // arguments point at one view.
      return new RigaPreventivoInnerBinding((LinearLayout) rootView, barraItem, nomeTratt, prezzo,
          quantita);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a row without a quantita child reaches this line with id equal to R.id.quantita.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
