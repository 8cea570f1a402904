/*
 * Binds the riga_preventivo row, a MaterialCardView holding six LinearLayout bars and eight
 * TextViews, to final typed fields. inflate creates the tree and optionally adds it to a parent,
 * then hands it to bind. bind checks each child ID in turn and calls the private constructor only
 * after all fourteen are found. A missing child stops bind with a NullPointerException that names
 * that ID.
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
 * Every public field is non-null and fixed for the life of the instance, because only bind
 * constructs it and bind checks each view first.
 */
public final class RigaPreventivoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout barra0;

  @NonNull
  public final LinearLayout barra1;

  @NonNull
  public final LinearLayout barra2;

  @NonNull
  public final LinearLayout barra20;

  @NonNull
  public final LinearLayout barra3;

  @NonNull
  public final LinearLayout barra4;

  @NonNull
  public final TextView cliente;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView dipendente;

  @NonNull
  public final TextView nome;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView prezzoIntero;

  @NonNull
  public final TextView prezzoScontato;

  @NonNull
  public final TextView totale;

  /**
   * Parameter order matches the order of the lookups in bind, one parameter per field.
   */
  private RigaPreventivoBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout barra0,
      @NonNull LinearLayout barra1, @NonNull LinearLayout barra2, @NonNull LinearLayout barra20,
      @NonNull LinearLayout barra3, @NonNull LinearLayout barra4, @NonNull TextView cliente,
      @NonNull TextView data, @NonNull TextView dipendente, @NonNull TextView nome,
      @NonNull TextView note, @NonNull TextView prezzoIntero, @NonNull TextView prezzoScontato,
      @NonNull TextView totale) {
    this.rootView = rootView;
    this.barra0 = barra0;
    this.barra1 = barra1;
    this.barra2 = barra2;
    this.barra20 = barra20;
    this.barra3 = barra3;
    this.barra4 = barra4;
    this.cliente = cliente;
    this.data = data;
    this.dipendente = dipendente;
    this.nome = nome;
    this.note = note;
    this.prezzoIntero = prezzoIntero;
    this.prezzoScontato = prezzoScontato;
    this.totale = totale;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RigaPreventivoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigaPreventivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching stays false so
    // that the card itself is returned and bound, and addView below performs any attach.
    View root = inflater.inflate(R.layout.riga_preventivo, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RigaPreventivoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view.
    int id;
    // Lookups stop at the first missing child. Because barra20 is tried after barra2 and before
    // barra3, a row lacking both barra20 and barra3 reports barra20.
    missingId: {
      id = R.id.barra0;
      // findChildViewById yields null for an absent ID, and the assignment throws
      // ClassCastException if the found view is not a LinearLayout.
      LinearLayout barra0 = ViewBindings.findChildViewById(rootView, id);
      if (barra0 == null) {
        break missingId;
      }

      id = R.id.barra1;
      LinearLayout barra1 = ViewBindings.findChildViewById(rootView, id);
      if (barra1 == null) {
        break missingId;
      }

      id = R.id.barra2;
      LinearLayout barra2 = ViewBindings.findChildViewById(rootView, id);
      if (barra2 == null) {
        break missingId;
      }

      id = R.id.barra20;
      LinearLayout barra20 = ViewBindings.findChildViewById(rootView, id);
      if (barra20 == null) {
        break missingId;
      }

      id = R.id.barra3;
      LinearLayout barra3 = ViewBindings.findChildViewById(rootView, id);
      if (barra3 == null) {
        break missingId;
      }

      id = R.id.barra4;
      LinearLayout barra4 = ViewBindings.findChildViewById(rootView, id);
      if (barra4 == null) {
        break missingId;
      }

      id = R.id.cliente;
      TextView cliente = ViewBindings.findChildViewById(rootView, id);
      if (cliente == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dipendente;
      TextView dipendente = ViewBindings.findChildViewById(rootView, id);
      if (dipendente == null) {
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

      id = R.id.prezzo_intero;
      TextView prezzoIntero = ViewBindings.findChildViewById(rootView, id);
      if (prezzoIntero == null) {
        break missingId;
      }

      id = R.id.prezzo_scontato;
      TextView prezzoScontato = ViewBindings.findChildViewById(rootView, id);
      if (prezzoScontato == null) {
        break missingId;
      }

      id = R.id.totale;
      TextView totale = ViewBindings.findChildViewById(rootView, id);
      if (totale == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a MaterialCardView fails with
      // ClassCastException only once every child is present.
      return new RigaPreventivoBinding((MaterialCardView) rootView, barra0, barra1, barra2, barra20,
          barra3, barra4, cliente, data, dipendente, nome, note, prezzoIntero, prezzoScontato,
          totale);
    }
    // id still holds the constant that failed, so its resource name goes into the message, for
    // example the prezzo_scontato entry when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
