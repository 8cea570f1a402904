/*
 * Binds a layout whose root is a ConstraintLayout and exposes nine of its descendant views as
 * typed final fields, among them a RecyclerView, an EditText, a FloatingActionButton and a
 * MaterialCardView. Callers get an instance through either inflate overload or through bind
 * directly; every path ends in bind. bind resolves all nine children and only then calls the
 * private constructor, so no partly filled binding is ever returned. The binding holds view
 * references only and keeps no other state.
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

public final class ServiziBinding implements ViewBinding {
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
  public final RecyclerView listaLavori;

  @NonNull
  public final EditText nomeRicerca;

  @NonNull
  public final ImageView pulisciCliente;

  /**
   * Private, so instances come only from bind; it stores the references without checking them and
   * relies on bind having already rejected nulls.
   */
  private ServiziBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton add,
      @NonNull ConstraintLayout background0, @NonNull ConstraintLayout background1,
      @NonNull LinearLayout barraRicerca, @NonNull MaterialCardView cardViewRicerca,
      @NonNull TextView emptyText, @NonNull RecyclerView listaLavori, @NonNull EditText nomeRicerca,
      @NonNull ImageView pulisciCliente) {
    this.rootView = rootView;
    this.add = add;
    this.background0 = background0;
    this.background1 = background1;
    this.barraRicerca = barraRicerca;
    this.cardViewRicerca = cardViewRicerca;
    this.emptyText = emptyText;
    this.listaLavori = listaLavori;
    this.nomeRicerca = nomeRicerca;
    this.pulisciCliente = pulisciCliente;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiziBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiziBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent only for its layout params and is never attached by the
    // inflater; the optional addView below does the attaching, so passing true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.servizi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiziBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add;
      // findChildViewById's result is cast to the type of the local variable, so a view that has
      // this ID but a different class throws ClassCastException here instead of reaching the
      // missing-ID message.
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

      id = R.id.listaLavori;
      RecyclerView listaLavori = ViewBindings.findChildViewById(rootView, id);
      if (listaLavori == null) {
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

      // The root is cast to ConstraintLayout only here, after all nine lookups succeed, so a root
      // of the wrong type shows up as ClassCastException only when every child is present.
      return new ServiziBinding((ConstraintLayout) rootView, add, background0, background1,
          barraRicerca, cardViewRicerca, emptyText, listaLavori, nomeRicerca, pulisciCliente);
    }
    // After a break, id still holds the ID whose lookup failed. For example, if add through
    // listaLavori are found but nome_ricerca is not, id is R.id.nome_ricerca, and getResourceName
    // returns a package-qualified name of the form package:id/nome_ricerca, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
