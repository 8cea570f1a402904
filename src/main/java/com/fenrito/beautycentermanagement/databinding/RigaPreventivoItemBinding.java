/*
 * Binds the riga_preventivo_item row, a MaterialCardView holding a barraPromozioni LinearLayout
 * and three TextViews, to final typed fields. Both inflate overloads inflate the layout and then
 * call bind. bind checks the four child IDs in order and calls the private constructor only when
 * all are found. A missing child makes bind throw a NullPointerException naming that ID.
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

import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

public final class RigaPreventivoItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Like the other fields, it is set once in the constructor and is never null in a constructed
   * instance.
   */
  @NonNull
  public final LinearLayout barraPromozioni;

  @NonNull
  public final TextView nome;

  @NonNull
  public final TextView prezzo;

  @NonNull
  public final TextView quantita;

  private RigaPreventivoItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout barraPromozioni, @NonNull TextView nome, @NonNull TextView prezzo,
      @NonNull TextView quantita) {
    this.rootView = rootView;
    this.barraPromozioni = barraPromozioni;
    this.nome = nome;
    this.prezzo = prezzo;
    this.quantita = quantita;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RigaPreventivoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigaPreventivoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card itself; any parent is used only
    // for layout params, and attaching is done by addView.
    View root = inflater.inflate(R.layout.riga_preventivo_item, parent, false);
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RigaPreventivoItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view.
    int id;
    // id keeps the last ID tried. For example, if barraPromozioni and nome are present but prezzo
    // is absent, the block exits with id equal to R.id.prezzo.
    missingId: {
      id = R.id.barra_promozioni;
      // Yields null when no child of the root has this ID; a child with the ID but of another view
      // type throws ClassCastException here.
      LinearLayout barraPromozioni = ViewBindings.findChildViewById(rootView, id);
      if (barraPromozioni == null) {
        break missingId;
      }

      id = R.id.nome;
      TextView nome = ViewBindings.findChildViewById(rootView, id);
      if (nome == null) {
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

      // The root cast runs only after every child is found; a root that is not a MaterialCardView
      // throws ClassCastException here.
      return new RigaPreventivoItemBinding((MaterialCardView) rootView, barraPromozioni, nome,
          prezzo, quantita);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast rather than returning a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
