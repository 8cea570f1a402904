/*
 * Binds the riga_ricerca row, a MaterialCardView holding eight ImageViews and five TextViews, to
 * final typed fields. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up all thirteen children in a fixed order and calls the private constructor only when none
 * is missing. The first absent ID ends bind with a NullPointerException carrying its resource
 * name.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

/**
 * The fields are public and final for direct access; bind is the only path to an instance, which
 * keeps every field non-null.
 */
public final class RigaRicercaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView attivitaCliente;

  @NonNull
  public final ImageView cell;

  @NonNull
  public final TextView cellTab;

  @NonNull
  public final TextView cognomeTab;

  @NonNull
  public final ImageView crediti;

  @NonNull
  public final ImageView dettaglio;

  @NonNull
  public final ImageView email;

  @NonNull
  public final TextView emailTab;

  @NonNull
  public final ImageView fidelity;

  @NonNull
  public final TextView fidelityTab;

  @NonNull
  public final ImageView imgCliente;

  @NonNull
  public final TextView nomeTab;

  @NonNull
  public final ImageView preferito;

  /**
   * The constructor is private and receives views that bind has already null-checked, in the same
   * order as its lookups.
   */
  private RigaRicercaBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView attivitaCliente, @NonNull ImageView cell, @NonNull TextView cellTab,
      @NonNull TextView cognomeTab, @NonNull ImageView crediti, @NonNull ImageView dettaglio,
      @NonNull ImageView email, @NonNull TextView emailTab, @NonNull ImageView fidelity,
      @NonNull TextView fidelityTab, @NonNull ImageView imgCliente, @NonNull TextView nomeTab,
      @NonNull ImageView preferito) {
    this.rootView = rootView;
    this.attivitaCliente = attivitaCliente;
    this.cell = cell;
    this.cellTab = cellTab;
    this.cognomeTab = cognomeTab;
    this.crediti = crediti;
    this.dettaglio = dettaglio;
    this.email = email;
    this.emailTab = emailTab;
    this.fidelity = fidelity;
    this.fidelityTab = fidelityTab;
    this.imgCliente = imgCliente;
    this.nomeTab = nomeTab;
    this.preferito = preferito;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RigaRicercaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigaRicercaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value on the inflated card, while a given parent still
    // supplies layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.riga_ricerca, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a failing lookup throws after the view has already
    // joined parent.
    return bind(root);
  }

  @NonNull
  public static RigaRicercaBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view.
    int id;
    // Image and text children are checked interleaved in one sequence. For example, with
    // attivita_cliente and cell found but cellTab absent, the block exits with id equal to
    // R.id.cellTab.
    missingId: {
      id = R.id.attivita_cliente;
      // The generic result is cast to ImageView at assignment, so a child with this ID but another
      // view type throws ClassCastException rather than breaking out of the block.
      ImageView attivitaCliente = ViewBindings.findChildViewById(rootView, id);
      if (attivitaCliente == null) {
        break missingId;
      }

      id = R.id.cell;
      ImageView cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.cellTab;
      // A null here means no child with the cellTab ID exists under the root.
      TextView cellTab = ViewBindings.findChildViewById(rootView, id);
      if (cellTab == null) {
        break missingId;
      }

      id = R.id.cognomeTab;
      TextView cognomeTab = ViewBindings.findChildViewById(rootView, id);
      if (cognomeTab == null) {
        break missingId;
      }

      id = R.id.crediti;
      ImageView crediti = ViewBindings.findChildViewById(rootView, id);
      if (crediti == null) {
        break missingId;
      }

      id = R.id.dettaglio;
      ImageView dettaglio = ViewBindings.findChildViewById(rootView, id);
      if (dettaglio == null) {
        break missingId;
      }

      id = R.id.email;
      ImageView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailTab;
      TextView emailTab = ViewBindings.findChildViewById(rootView, id);
      if (emailTab == null) {
        break missingId;
      }

      id = R.id.fidelity;
      ImageView fidelity = ViewBindings.findChildViewById(rootView, id);
      if (fidelity == null) {
        break missingId;
      }

      id = R.id.fidelityTab;
      TextView fidelityTab = ViewBindings.findChildViewById(rootView, id);
      if (fidelityTab == null) {
        break missingId;
      }

      id = R.id.img_cliente;
      ImageView imgCliente = ViewBindings.findChildViewById(rootView, id);
      if (imgCliente == null) {
        break missingId;
      }

      id = R.id.nomeTab;
      TextView nomeTab = ViewBindings.findChildViewById(rootView, id);
      if (nomeTab == null) {
        break missingId;
      }

      id = R.id.preferito;
      ImageView preferito = ViewBindings.findChildViewById(rootView, id);
      if (preferito == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups; a root of another type fails here with
      // ClassCastException.
      return new RigaRicercaBinding((MaterialCardView) rootView, attivitaCliente, cell, cellTab,
          cognomeTab, crediti, dettaglio, email, emailTab, fidelity, fidelityTab, imgCliente,
          nomeTab, preferito);
    }
    // Produces a message such as "Missing required view with ID:
    // com.fenrito.beautycentermanagement:id/preferito".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
