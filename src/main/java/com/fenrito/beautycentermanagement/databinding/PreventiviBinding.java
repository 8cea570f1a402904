/*
 * Wraps the preventivi layout: a ConstraintLayout root with a RecyclerView named listPreventivi,
 * an EditText, an ImageView, a LinearLayout, a MaterialCardView, an empty-state TextView, two
 * ConstraintLayout containers and a FloatingActionButton. It has the same shape as PremiBinding
 * and differs only in the layout resource and the list's id and field name. Callers get an
 * instance only through inflate or bind. Bind walks the nine required ids in order and either
 * returns a complete binding or throws an exception naming the first id it could not find.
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

public final class PreventiviBinding implements ViewBinding {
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
  public final RecyclerView listPreventivi;

  @NonNull
  public final EditText nomeRicerca;

  @NonNull
  public final ImageView pulisciCliente;

  private PreventiviBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton add,
      @NonNull ConstraintLayout background0, @NonNull ConstraintLayout background1,
      @NonNull LinearLayout barraRicerca, @NonNull MaterialCardView cardViewRicerca,
      @NonNull TextView emptyText, @NonNull RecyclerView listPreventivi,
      @NonNull EditText nomeRicerca, @NonNull ImageView pulisciCliente) {
    this.rootView = rootView;
    this.add = add;
    this.background0 = background0;
    this.background1 = background1;
    this.barraRicerca = barraRicerca;
    this.cardViewRicerca = cardViewRicerca;
    this.emptyText = emptyText;
    this.listPreventivi = listPreventivi;
    this.nomeRicerca = nomeRicerca;
    this.pulisciCliente = pulisciCliente;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreventiviBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned detached and its layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreventiviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root rather than
    // parent; parent only supplies the layout params.
    View root = inflater.inflate(R.layout.preventivi, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreventiviBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.add;
      // A null result means no view with this id exists under rootView. A view of another class
      // with this id fails the implicit cast with ClassCastException before the null check runs.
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

      id = R.id.listPreventivi;
      // Looked up as R.id.listPreventivi, so the layout must use exactly that id name for the
      // list.
      RecyclerView listPreventivi = ViewBindings.findChildViewById(rootView, id);
      if (listPreventivi == null) {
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

      // Reached only after all nine lookups returned views; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new PreventiviBinding((ConstraintLayout) rootView, add, background0, background1,
          barraRicerca, cardViewRicerca, emptyText, listPreventivi, nomeRicerca, pulisciCliente);
    }
    // id keeps the value of the failed lookup; for example, a layout without pulisci_cliente
    // yields a message ending in that resource's package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
