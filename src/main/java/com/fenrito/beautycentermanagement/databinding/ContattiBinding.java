/*
 * Binds the contatti layout, whose root is a ConstraintLayout, to thirteen typed view fields found
 * by ID. Callers get an instance from inflate, which builds the layout and passes its root to
 * bind, or by calling bind directly on an existing tree. bind looks up each view in a fixed order
 * and, if one is absent, stops and throws a NullPointerException naming that ID. An instance
 * therefore exists only with every field set, and it keeps these references without ever repeating
 * the lookups.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
 * The root and twelve of the children are reached as public final fields set once in the
 * constructor, and the root through getRoot; this class reads and writes no view state.
 */
public final class ContattiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final MaterialCardView cardViewRicerca;

  /**
   * The binding does not link this CheckBox to selectAll or textSelectAll, so any select-all
   * behaviour has to be wired up by the caller.
   */
  @NonNull
  public final CheckBox checkTabSelectAll;

  @NonNull
  public final TextView emptyText;

  /**
   * The IDs lista, emptyText and card_view_ricerca are shared with ClientiBinding; each bind
   * resolves them only inside the tree it receives.
   */
  @NonNull
  public final RecyclerView lista;

  @NonNull
  public final Button prosegui;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final TextView selezionati;

  /**
   * Typed as LinearLayout, so the view with this ID in the layout must be a LinearLayout for the
   * field to hold the right type.
   */
  @NonNull
  public final LinearLayout separatore1;

  @NonNull
  public final TextView textSelectAll;

  /**
   * None of the four count TextViews (totali, valoretotali, selezionati, valoreselezionati) is
   * given text here; the caller fills them.
   */
  @NonNull
  public final TextView totali;

  @NonNull
  public final TextView valoreselezionati;

  @NonNull
  public final TextView valoretotali;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup succeeded;
   * the arguments follow the field order.
   */
  private ContattiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull MaterialCardView cardViewRicerca,
      @NonNull CheckBox checkTabSelectAll, @NonNull TextView emptyText, @NonNull RecyclerView lista,
      @NonNull Button prosegui, @NonNull LinearLayout selectAll, @NonNull TextView selezionati,
      @NonNull LinearLayout separatore1, @NonNull TextView textSelectAll, @NonNull TextView totali,
      @NonNull TextView valoreselezionati, @NonNull TextView valoretotali) {
    this.rootView = rootView;
    this.background = background;
    this.cardViewRicerca = cardViewRicerca;
    this.checkTabSelectAll = checkTabSelectAll;
    this.emptyText = emptyText;
    this.lista = lista;
    this.prosegui = prosegui;
    this.selectAll = selectAll;
    this.selezionati = selezionati;
    this.separatore1 = separatore1;
    this.textSelectAll = textSelectAll;
    this.totali = totali;
    this.valoreselezionati = valoreselezionati;
    this.valoretotali = valoretotali;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ContattiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; when attachToParent is true it must be non-null, because
   * root is added to it directly with addView.
   */
  @NonNull
  public static ContattiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, so bind gets the
    // ConstraintLayout it casts.
    View root = inflater.inflate(R.layout.contatti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout, or the cast in the final return throws
   * ClassCastException. Lookups search its descendants.
   */
  @NonNull
  public static ContattiBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the block and its ID is reported.
    int id;
    // id is set before each lookup so that, after a break, it names the failed view. If both
    // prosegui and totali were absent, the search stops at prosegui and only that ID is reported.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.card_view_ricerca;
      MaterialCardView cardViewRicerca = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRicerca == null) {
        break missingId;
      }

      id = R.id.checkTabSelectAll;
      CheckBox checkTabSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkTabSelectAll == null) {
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

      id = R.id.prosegui;
      Button prosegui = ViewBindings.findChildViewById(rootView, id);
      if (prosegui == null) {
        break missingId;
      }

      id = R.id.selectAll;
      LinearLayout selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selezionati;
      TextView selezionati = ViewBindings.findChildViewById(rootView, id);
      if (selezionati == null) {
        break missingId;
      }

      id = R.id.separatore1;
      LinearLayout separatore1 = ViewBindings.findChildViewById(rootView, id);
      if (separatore1 == null) {
        break missingId;
      }

      id = R.id.textSelectAll;
      TextView textSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textSelectAll == null) {
        break missingId;
      }

      id = R.id.totali;
      TextView totali = ViewBindings.findChildViewById(rootView, id);
      if (totali == null) {
        break missingId;
      }

      id = R.id.valoreselezionati;
      TextView valoreselezionati = ViewBindings.findChildViewById(rootView, id);
      if (valoreselezionati == null) {
        break missingId;
      }

      id = R.id.valoretotali;
      TextView valoretotali = ViewBindings.findChildViewById(rootView, id);
      if (valoretotali == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null.
      return new ContattiBinding((ConstraintLayout) rootView, background, cardViewRicerca,
          checkTabSelectAll, emptyText, lista, prosegui, selectAll, selezionati, separatore1,
          textSelectAll, totali, valoreselezionati, valoretotali);
    }
    // getResourceName gives the package:type/entry form, so a missing valoretotali yields a
    // message ending in id/valoretotali.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
