/*
 * Binds the views of one riga_premio_persona row to typed fields, so callers reach its five
 * LinearLayout bars and twelve TextViews without doing their own lookups. The root of the row is a
 * MaterialCardView. Both inflate overloads lead into bind, which looks up every child by ID in a
 * fixed order and builds the instance only when all of them are found. The fields are final and
 * set once in the private constructor, so an instance holds a complete set of views from a single
 * inflated tree. If a child is missing, bind throws a NullPointerException naming the first absent
 * ID instead of returning a partly filled binding.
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

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot, while the public
 * final fields give direct, non-null access to each child.
 */
public final class RigaPremioPersonaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose MaterialCardView return type narrows the
   * plain View that ViewBinding declares.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout barraTrattamenti;

  @NonNull
  public final LinearLayout barraTrattamenti3;

  @NonNull
  public final LinearLayout barraTrattamenti4;

  @NonNull
  public final LinearLayout barraTrattamenti5;

  @NonNull
  public final LinearLayout barraTrattamenti6;

  @NonNull
  public final TextView codice;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView dip;

  @NonNull
  public final TextView dipendente;

  @NonNull
  public final TextView fidelitydasottrarre;

  @NonNull
  public final TextView fidelitynecessari;

  @NonNull
  public final TextView nome;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView testofidelitydasottrarre;

  @NonNull
  public final TextView testofidelitynecessari;

  @NonNull
  public final TextView valore;

  @NonNull
  public final TextView valorenote;

  private RigaPremioPersonaBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout barraTrattamenti, @NonNull LinearLayout barraTrattamenti3,
      @NonNull LinearLayout barraTrattamenti4, @NonNull LinearLayout barraTrattamenti5,
      @NonNull LinearLayout barraTrattamenti6, @NonNull TextView codice, @NonNull TextView data,
      @NonNull TextView dip, @NonNull TextView dipendente, @NonNull TextView fidelitydasottrarre,
      @NonNull TextView fidelitynecessari, @NonNull TextView nome, @NonNull TextView note,
      @NonNull TextView testofidelitydasottrarre, @NonNull TextView testofidelitynecessari,
      @NonNull TextView valore, @NonNull TextView valorenote) {
    this.rootView = rootView;
    this.barraTrattamenti = barraTrattamenti;
    this.barraTrattamenti3 = barraTrattamenti3;
    this.barraTrattamenti4 = barraTrattamenti4;
    this.barraTrattamenti5 = barraTrattamenti5;
    this.barraTrattamenti6 = barraTrattamenti6;
    this.codice = codice;
    this.data = data;
    this.dip = dip;
    this.dipendente = dipendente;
    this.fidelitydasottrarre = fidelitydasottrarre;
    this.fidelitynecessari = fidelitynecessari;
    this.nome = nome;
    this.note = note;
    this.testofidelitydasottrarre = testofidelitydasottrarre;
    this.testofidelitynecessari = testofidelitynecessari;
    this.valore = valore;
    this.valorenote = valorenote;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RigaPremioPersonaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigaPremioPersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false is needed even when a parent is given: the inflater still uses parent to build
    // layout params, but the returned view stays the inflated card rather than becoming the
    // parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.riga_premio_persona, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static RigaPremioPersonaBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view.
    int id;
    // id always holds the last ID tried, so after a break it names the absent view. For example,
    // if codice is missing, all five bars were found and id equals R.id.codice. The label and the
    // later local String may both be called missingId because Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      id = R.id.barra_trattamenti;
      // findChildViewById returns null when no child under rootView has this ID. A child that has
      // the ID but is not a LinearLayout fails with ClassCastException at this assignment instead.
      LinearLayout barraTrattamenti = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamenti == null) {
        break missingId;
      }

      id = R.id.barra_trattamenti3;
      LinearLayout barraTrattamenti3 = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamenti3 == null) {
        break missingId;
      }

      id = R.id.barra_trattamenti4;
      LinearLayout barraTrattamenti4 = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamenti4 == null) {
        break missingId;
      }

      id = R.id.barra_trattamenti5;
      LinearLayout barraTrattamenti5 = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamenti5 == null) {
        break missingId;
      }

      id = R.id.barra_trattamenti6;
      LinearLayout barraTrattamenti6 = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamenti6 == null) {
        break missingId;
      }

      id = R.id.codice;
      TextView codice = ViewBindings.findChildViewById(rootView, id);
      if (codice == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dip;
      TextView dip = ViewBindings.findChildViewById(rootView, id);
      if (dip == null) {
        break missingId;
      }

      id = R.id.dipendente;
      TextView dipendente = ViewBindings.findChildViewById(rootView, id);
      if (dipendente == null) {
        break missingId;
      }

      id = R.id.fidelitydasottrarre;
      TextView fidelitydasottrarre = ViewBindings.findChildViewById(rootView, id);
      if (fidelitydasottrarre == null) {
        break missingId;
      }

      id = R.id.fidelitynecessari;
      TextView fidelitynecessari = ViewBindings.findChildViewById(rootView, id);
      if (fidelitynecessari == null) {
        break missingId;
      }

      id = R.id.nome;
      TextView nome = ViewBindings.findChildViewById(rootView, id);
      if (nome == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.testofidelitydasottrarre;
      TextView testofidelitydasottrarre = ViewBindings.findChildViewById(rootView, id);
      if (testofidelitydasottrarre == null) {
        break missingId;
      }

      id = R.id.testofidelitynecessari;
      TextView testofidelitynecessari = ViewBindings.findChildViewById(rootView, id);
      if (testofidelitynecessari == null) {
        break missingId;
      }

      id = R.id.valore;
      TextView valore = ViewBindings.findChildViewById(rootView, id);
      if (valore == null) {
        break missingId;
      }

      id = R.id.valorenote;
      TextView valorenote = ViewBindings.findChildViewById(rootView, id);
      if (valorenote == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root is not a MaterialCardView.
      return new RigaPremioPersonaBinding((MaterialCardView) rootView, barraTrattamenti,
          barraTrattamenti3, barraTrattamenti4, barraTrattamenti5, barraTrattamenti6, codice, data,
          dip, dipendente, fidelitydasottrarre, fidelitynecessari, nome, note,
          testofidelitydasottrarre, testofidelitynecessari, valore, valorenote);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.fenrito.beautycentermanagement:id/codice".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a binding that
    // lacks one of its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
