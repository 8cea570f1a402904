/*
 * Wraps the premi layout, a ConstraintLayout root holding a RecyclerView, an EditText, an
 * ImageView, a LinearLayout, a MaterialCardView, an empty-state TextView, two ConstraintLayout
 * containers and a FloatingActionButton, with one final reference per child. The inflate overloads
 * only create the view tree and hand it to bind. Bind does every id lookup once; after that
 * callers use the fields directly and never see null. A single missing child stops binding with an
 * exception naming its resource, so the layout and this class must change together when views are
 * renamed or removed.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenrito.beautycentermanagement.R;

public final class PremiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final ConstraintLayout background0;

  @NonNull
  public final ConstraintLayout background1;

  @NonNull
  public final LinearLayout barraRicerca;

  @NonNull
  public final MaterialCardView cardViewRicerca;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView listaPremi;

  @NonNull
  public final EditText nomeRicerca;

  @NonNull
  public final ImageView pulisciCliente;

  private PremiBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton add,
      @NonNull ConstraintLayout background0, @NonNull ConstraintLayout background1,
      @NonNull LinearLayout barraRicerca, @NonNull MaterialCardView cardViewRicerca,
      @NonNull TextView emptyText, @NonNull RecyclerView listaPremi, @NonNull EditText nomeRicerca,
      @NonNull ImageView pulisciCliente) {
    this.rootView = rootView;
    this.add = add;
    this.background0 = background0;
    this.background1 = background1;
    this.barraRicerca = barraRicerca;
    this.cardViewRicerca = cardViewRicerca;
    this.emptyText = emptyText;
    this.listaPremi = listaPremi;
    this.nomeRicerca = nomeRicerca;
    this.pulisciCliente = pulisciCliente;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false always goes to the inflater, so the returned view is the layout's root rather than the
    // parent; parent is still used to build the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.premi, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then requires a non-null parent; the
      // one-argument inflate never takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.add;
      // findChildViewById returns null when no matching view exists. Its generic result is cast to
      // FloatingActionButton on assignment, so a view of another class under this id throws
      // ClassCastException here instead of reaching the null check.
      FloatingActionButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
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

      id = R.id.barra_ricerca;
      LinearLayout barraRicerca = ViewBindings.findChildViewById(rootView, id);
      if (barraRicerca == null) {
        break missingId;
      }

      id = R.id.card_view_ricerca;
      MaterialCardView cardViewRicerca = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRicerca == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.lista_premi;
      RecyclerView listaPremi = ViewBindings.findChildViewById(rootView, id);
      if (listaPremi == null) {
        break missingId;
      }

      id = R.id.nome_ricerca;
      EditText nomeRicerca = ViewBindings.findChildViewById(rootView, id);
      if (nomeRicerca == null) {
        break missingId;
      }

      id = R.id.pulisci_cliente;
      ImageView pulisciCliente = ViewBindings.findChildViewById(rootView, id);
      if (pulisciCliente == null) {
        break missingId;
      }

      // rootView is cast here, so binding a view whose root is not a ConstraintLayout throws
      // ClassCastException after all nine children were found.
      return new PremiBinding((ConstraintLayout) rootView, add, background0, background1,
          barraRicerca, cardViewRicerca, emptyText, listaPremi, nomeRicerca, pulisciCliente);
    }
    // Reached only through a break. id then holds the last id tried: for example, if nome_ricerca
    // is absent, id is R.id.nome_ricerca, and getResourceName gives its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
