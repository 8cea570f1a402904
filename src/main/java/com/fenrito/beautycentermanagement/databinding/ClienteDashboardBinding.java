/*
 * Gives typed, direct access to the twenty child views of the cliente_dashboard layout and to its
 * ConstraintLayout root. There are two ways in: inflate builds the view tree from the layout, may
 * add it to a parent, and then hands the root to bind, while bind on its own wraps a tree that
 * already exists. bind looks up each required id in a fixed order and builds an instance only when
 * every lookup succeeds, so every public field of a returned object is non-null. If any view is
 * absent, it throws NullPointerException naming the first id not found.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

/**
 * Instances do not change: every field is final and is assigned once in the constructor.
 */
public final class ClienteDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anniPersona;

  @NonNull
  public final ConstraintLayout background0;

  @NonNull
  public final ConstraintLayout background1;

  @NonNull
  public final ConstraintLayout barraDati;

  @NonNull
  public final MaterialCardView cardViewContacts;

  @NonNull
  public final MaterialCardView cardViewRicerca;

  @NonNull
  public final ImageView chiama;

  @NonNull
  public final ImageView crediti;

  @NonNull
  public final ImageView eliminaFoto;

  @NonNull
  public final ImageView email;

  @NonNull
  public final ImageView imgCliente;

  @NonNull
  public final RecyclerView listSezioni;

  @NonNull
  public final ImageView messaggio;

  @NonNull
  public final TextView nomePersona;

  @NonNull
  public final ImageView premi;

  @NonNull
  public final TextView puntiPersona;

  @NonNull
  public final View sep1;

  @NonNull
  public final View sep2;

  @NonNull
  public final View sep3;

  @NonNull
  public final ImageView whatsapp;

  /**
   * Private, so bind is the only way to create an instance, which keeps the guarantee that all
   * views were found before construction.
   */
  private ClienteDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView anniPersona,
      @NonNull ConstraintLayout background0, @NonNull ConstraintLayout background1,
      @NonNull ConstraintLayout barraDati, @NonNull MaterialCardView cardViewContacts,
      @NonNull MaterialCardView cardViewRicerca, @NonNull ImageView chiama,
      @NonNull ImageView crediti, @NonNull ImageView eliminaFoto, @NonNull ImageView email,
      @NonNull ImageView imgCliente, @NonNull RecyclerView listSezioni, @NonNull ImageView messaggio,
      @NonNull TextView nomePersona, @NonNull ImageView premi, @NonNull TextView puntiPersona,
      @NonNull View sep1, @NonNull View sep2, @NonNull View sep3, @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.anniPersona = anniPersona;
    this.background0 = background0;
    this.background1 = background1;
    this.barraDati = barraDati;
    this.cardViewContacts = cardViewContacts;
    this.cardViewRicerca = cardViewRicerca;
    this.chiama = chiama;
    this.crediti = crediti;
    this.eliminaFoto = eliminaFoto;
    this.email = email;
    this.imgCliente = imgCliente;
    this.listSezioni = listSezioni;
    this.messaggio = messaggio;
    this.nomePersona = nomePersona;
    this.premi = premi;
    this.puntiPersona = puntiPersona;
    this.sep1 = sep1;
    this.sep2 = sep2;
    this.sep3 = sep3;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent; the result is detached, and the caller must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static ClienteDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClienteDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true so that inflate returns the layout's own root
    // rather than the parent, which is what bind needs; the parent is still used to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.cliente_dashboard, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClienteDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before each lookup so that at any break it still holds the id that failed;
      // for example, if anni_persona and background0 are found but background1 is not, the break
      // leaves id equal to R.id.background1 and the message names that resource.
      id = R.id.anni_persona;
      // The view type is taken from the variable, so a view under this id of a different class
      // fails here with ClassCastException rather than being reported as missing.
      TextView anniPersona = ViewBindings.findChildViewById(rootView, id);
      if (anniPersona == null) {
        break missingId;
      }

      id = R.id.background0;
      ConstraintLayout background0 = ViewBindings.findChildViewById(rootView, id);
      if (background0 == null) {
        break missingId;
      }

      id = R.id.background1;
      ConstraintLayout background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.barra_dati;
      ConstraintLayout barraDati = ViewBindings.findChildViewById(rootView, id);
      if (barraDati == null) {
        break missingId;
      }

      id = R.id.card_view_contacts;
      MaterialCardView cardViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContacts == null) {
        break missingId;
      }

      id = R.id.card_view_ricerca;
      MaterialCardView cardViewRicerca = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRicerca == null) {
        break missingId;
      }

      id = R.id.chiama;
      ImageView chiama = ViewBindings.findChildViewById(rootView, id);
      if (chiama == null) {
        break missingId;
      }

      id = R.id.crediti;
      ImageView crediti = ViewBindings.findChildViewById(rootView, id);
      if (crediti == null) {
        break missingId;
      }

      id = R.id.elimina_foto;
      ImageView eliminaFoto = ViewBindings.findChildViewById(rootView, id);
      if (eliminaFoto == null) {
        break missingId;
      }

      id = R.id.email;
      ImageView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.img_cliente;
      ImageView imgCliente = ViewBindings.findChildViewById(rootView, id);
      if (imgCliente == null) {
        break missingId;
      }

      id = R.id.listSezioni;
      RecyclerView listSezioni = ViewBindings.findChildViewById(rootView, id);
      if (listSezioni == null) {
        break missingId;
      }

      id = R.id.messaggio;
      ImageView messaggio = ViewBindings.findChildViewById(rootView, id);
      if (messaggio == null) {
        break missingId;
      }

      id = R.id.nome_persona;
      TextView nomePersona = ViewBindings.findChildViewById(rootView, id);
      if (nomePersona == null) {
        break missingId;
      }

      id = R.id.premi;
      ImageView premi = ViewBindings.findChildViewById(rootView, id);
      if (premi == null) {
        break missingId;
      }

      id = R.id.punti_persona;
      TextView puntiPersona = ViewBindings.findChildViewById(rootView, id);
      if (puntiPersona == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = ViewBindings.findChildViewById(rootView, id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      View sep2 = ViewBindings.findChildViewById(rootView, id);
      if (sep2 == null) {
        break missingId;
      }

      id = R.id.sep3;
      View sep3 = ViewBindings.findChildViewById(rootView, id);
      if (sep3 == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new ClienteDashboardBinding((ConstraintLayout) rootView, anniPersona, background0,
          background1, barraDati, cardViewContacts, cardViewRicerca, chiama, crediti, eliminaFoto,
          email, imgCliente, listSezioni, messaggio, nomePersona, premi, puntiPersona, sep1, sep2,
          sep3, whatsapp);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
