/*
 * Ties the views of the clienti layout to typed, non-null fields, so callers can reach them
 * without looking each one up again. Callers either call inflate, which builds the layout and
 * hands its root to bind, or call bind on a view tree they already have. bind searches that tree
 * for twenty views by ID in a fixed order. It builds an instance through the private constructor
 * only when every view is found; otherwise it throws a NullPointerException naming the first ID it
 * could not find. Once built, the instance holds fixed references and does no further lookups.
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

/**
 * Exposes the root ConstraintLayout through getRoot and each looked-up child as a public final
 * field; all of them are set once in the constructor and are not reassigned afterwards.
 */
public final class ClientiBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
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
  public final LinearLayout cards;

  @NonNull
  public final MaterialCardView cash;

  @NonNull
  public final ImageView cashImg;

  @NonNull
  public final ImageView cashImgUser;

  @NonNull
  public final TextView cashValue;

  @NonNull
  public final MaterialCardView complex;

  @NonNull
  public final ImageView complexImg;

  @NonNull
  public final TextView complexValue;

  @NonNull
  public final ImageView dettaglioCash;

  @NonNull
  public final ImageView dettaglioComplex;

  @NonNull
  public final TextView emptyText;

  /**
   * Nothing in this class sets an adapter or layout manager on this RecyclerView, so the caller
   * has to supply them before it shows anything.
   */
  @NonNull
  public final RecyclerView lista;

  /**
   * The one editable text field in this binding.
   */
  @NonNull
  public final EditText nomeRicerca;

  @NonNull
  public final ImageView pulisciCliente;

  /**
   * Typed as plain View, so a view of any class carrying the separator ID passes the lookup and no
   * cast is needed.
   */
  @NonNull
  public final View separator;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup returned non-null; the arguments follow the field order.
   */
  private ClientiBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton add,
      @NonNull ConstraintLayout background0, @NonNull ConstraintLayout background1,
      @NonNull LinearLayout barraRicerca, @NonNull MaterialCardView cardViewRicerca,
      @NonNull LinearLayout cards, @NonNull MaterialCardView cash, @NonNull ImageView cashImg,
      @NonNull ImageView cashImgUser, @NonNull TextView cashValue,
      @NonNull MaterialCardView complex, @NonNull ImageView complexImg,
      @NonNull TextView complexValue, @NonNull ImageView dettaglioCash,
      @NonNull ImageView dettaglioComplex, @NonNull TextView emptyText, @NonNull RecyclerView lista,
      @NonNull EditText nomeRicerca, @NonNull ImageView pulisciCliente, @NonNull View separator) {
    this.rootView = rootView;
    this.add = add;
    this.background0 = background0;
    this.background1 = background1;
    this.barraRicerca = barraRicerca;
    this.cardViewRicerca = cardViewRicerca;
    this.cards = cards;
    this.cash = cash;
    this.cashImg = cashImg;
    this.cashImgUser = cashImgUser;
    this.cashValue = cashValue;
    this.complex = complex;
    this.complexImg = complexImg;
    this.complexValue = complexValue;
    this.dettaglioCash = dettaglioCash;
    this.dettaglioComplex = dettaglioComplex;
    this.emptyText = emptyText;
    this.lista = lista;
    this.nomeRicerca = nomeRicerca;
    this.pulisciCliente = pulisciCliente;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static ClientiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.clienti and passes parent only so that layout params are taken from it,
   * while this method handles attaching. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ClientiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so root is the layout's own root
    // and not parent, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.clienti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree whose root must be a ConstraintLayout, or the cast in the final
   * return throws ClassCastException. Lookups search the root's descendants by ID.
   */
  @NonNull
  public static ClientiBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the block and its ID is reported.
    int id;
    // Each step stores the ID before its lookup, so after a break id still holds the one that
    // failed. For example, if nome_ricerca and separator were both absent, only nome_ricerca is
    // reported, because the search stops there.
    missingId: {
      id = R.id.add;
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

      id = R.id.cards;
      LinearLayout cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.cash;
      MaterialCardView cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.cash_img;
      ImageView cashImg = ViewBindings.findChildViewById(rootView, id);
      if (cashImg == null) {
        break missingId;
      }

      id = R.id.cash_img_user;
      ImageView cashImgUser = ViewBindings.findChildViewById(rootView, id);
      if (cashImgUser == null) {
        break missingId;
      }

      id = R.id.cash_value;
      TextView cashValue = ViewBindings.findChildViewById(rootView, id);
      if (cashValue == null) {
        break missingId;
      }

      id = R.id.complex;
      MaterialCardView complex = ViewBindings.findChildViewById(rootView, id);
      if (complex == null) {
        break missingId;
      }

      id = R.id.complex_img;
      ImageView complexImg = ViewBindings.findChildViewById(rootView, id);
      if (complexImg == null) {
        break missingId;
      }

      id = R.id.complex_value;
      TextView complexValue = ViewBindings.findChildViewById(rootView, id);
      if (complexValue == null) {
        break missingId;
      }

      id = R.id.dettaglio_cash;
      ImageView dettaglioCash = ViewBindings.findChildViewById(rootView, id);
      if (dettaglioCash == null) {
        break missingId;
      }

      id = R.id.dettaglio_complex;
      ImageView dettaglioComplex = ViewBindings.findChildViewById(rootView, id);
      if (dettaglioComplex == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.lista;
      RecyclerView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null, so no field of the new instance
      // is null.
      return new ClientiBinding((ConstraintLayout) rootView, add, background0, background1,
          barraRicerca, cardViewRicerca, cards, cash, cashImg, cashImgUser, cashValue, complex,
          complexImg, complexValue, dettaglioCash, dettaglioComplex, emptyText, lista, nomeRicerca,
          pulisciCliente, separator);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing lista
    // view gives a message ending in id/lista.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
