/*
 * Gives typed references to twenty views of the servizio_operazioni layout, spread over seven view
 * classes including a SearchableSpinner from an outside library. inflate builds the tree from the
 * layout and passes its root to bind. bind looks up each id in turn and either builds the object
 * or throws, naming the first id it could not find. Every field is final and non-null once built,
 * and the root must be a ConstraintLayout.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Binds servizio_operazioni: one required field for each view with an id, found under the root.
 */
public final class ServizioOperazioniBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a LinearLayout, so the view with this id must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout barradachiachi;

  @NonNull
  public final RadioButton br;

  @NonNull
  public final EditText datalavoro;

  /**
   * The layout id is elenco_dipendenti while the field is camel case; bind looks up
   * R.id.elenco_dipendenti, so a rename of the id must change that lookup and this field together.
   */
  @NonNull
  public final Spinner elencoDipendenti;

  /**
   * Typed as the library's SearchableSpinner, so the layout must use that class under this id; a
   * plain Spinner there would fail the cast in bind.
   */
  @NonNull
  public final SearchableSpinner elencoLavoro;

  @NonNull
  public final Spinner elencoMetodiPagamento;

  @NonNull
  public final CheckBox nonpagato;

  @NonNull
  public final CheckBox pagatoParziale;

  @NonNull
  public final RadioButton pr;

  @NonNull
  public final RadioButton prod;

  @NonNull
  public final EditText puntiFidelity;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioButton tr;

  @NonNull
  public final EditText valoreResiduoPagamento;

  @NonNull
  public final EditText valoreachi;

  @NonNull
  public final EditText valoredachi;

  @NonNull
  public final EditText valorenotelavoro;

  @NonNull
  public final EditText valoreprezzolavoro;

  @NonNull
  public final EditText valorescadenza;

  /**
   * Private, so only bind creates instances. Several parameters share a type (four RadioButtons,
   * two CheckBoxes, two Spinners, two RadioGroups, eight EditTexts), so the call in bind must keep
   * this order; swapping two of the same type compiles but swaps the views.
   */
  private ServizioOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barradachiachi,
      @NonNull RadioButton br,
      @NonNull EditText datalavoro,
      @NonNull Spinner elencoDipendenti,
      @NonNull SearchableSpinner elencoLavoro,
      @NonNull Spinner elencoMetodiPagamento,
      @NonNull CheckBox nonpagato,
      @NonNull CheckBox pagatoParziale,
      @NonNull RadioButton pr,
      @NonNull RadioButton prod,
      @NonNull EditText puntiFidelity,
      @NonNull RadioGroup radioGroup,
      @NonNull RadioGroup radioGroup2,
      @NonNull RadioButton tr,
      @NonNull EditText valoreResiduoPagamento,
      @NonNull EditText valoreachi,
      @NonNull EditText valoredachi,
      @NonNull EditText valorenotelavoro,
      @NonNull EditText valoreprezzolavoro,
      @NonNull EditText valorescadenza) {
    this.rootView = rootView;
    this.barradachiachi = barradachiachi;
    this.br = br;
    this.datalavoro = datalavoro;
    this.elencoDipendenti = elencoDipendenti;
    this.elencoLavoro = elencoLavoro;
    this.elencoMetodiPagamento = elencoMetodiPagamento;
    this.nonpagato = nonpagato;
    this.pagatoParziale = pagatoParziale;
    this.pr = pr;
    this.prod = prod;
    this.puntiFidelity = puntiFidelity;
    this.radioGroup = radioGroup;
    this.radioGroup2 = radioGroup2;
    this.tr = tr;
    this.valoreResiduoPagamento = valoreResiduoPagamento;
    this.valoreachi = valoreachi;
    this.valoredachi = valoredachi;
    this.valorenotelavoro = valorenotelavoro;
    this.valoreprezzolavoro = valoreprezzolavoro;
    this.valorescadenza = valorescadenza;
  }

  /**
   * Narrows ViewBinding's View return type, so callers get the ConstraintLayout directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; with no parent, the root's layout_ attributes are not turned into
   * layout params.
   */
  @NonNull
  public static ServizioOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ServizioOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached because attaching through inflate would return the parent, and bind would
    // then search the wrong root; passing parent still makes the root's layout params fit it.
    View root = inflater.inflate(R.layout.servizio_operazioni, parent, false);
    if (attachToParent) {
      // Added before bind runs, so a failed bind leaves the view attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout; a root of another class passes all twenty
   * lookups, then throws ClassCastException at the cast in the return.
   */
  @NonNull
  public static ServizioOperazioniBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    // Every break lands after this block and the only way out without one is the return, so the
    // code after it runs only for a missing view.
    missingId: {
      id = R.id.barradachiachi;
      LinearLayout barradachiachi = ViewBindings.findChildViewById(rootView, id);
      if (barradachiachi == null) {
        break missingId;
      }

      id = R.id.br;
      RadioButton br = ViewBindings.findChildViewById(rootView, id);
      if (br == null) {
        break missingId;
      }

      id = R.id.datalavoro;
      EditText datalavoro = ViewBindings.findChildViewById(rootView, id);
      if (datalavoro == null) {
        break missingId;
      }

      // Looks up the snake-case id; if this view is absent, the message ends in
      // id/elenco_dipendenti, not in the field's name.
      id = R.id.elenco_dipendenti;
      Spinner elencoDipendenti = ViewBindings.findChildViewById(rootView, id);
      if (elencoDipendenti == null) {
        break missingId;
      }

      id = R.id.elencoLavoro;
      SearchableSpinner elencoLavoro = ViewBindings.findChildViewById(rootView, id);
      if (elencoLavoro == null) {
        break missingId;
      }

      // Second id whose spelling differs from its field, elencoMetodiPagamento.
      id = R.id.elenco_metodi_pagamento;
      Spinner elencoMetodiPagamento = ViewBindings.findChildViewById(rootView, id);
      if (elencoMetodiPagamento == null) {
        break missingId;
      }

      id = R.id.nonpagato;
      CheckBox nonpagato = ViewBindings.findChildViewById(rootView, id);
      if (nonpagato == null) {
        break missingId;
      }

      id = R.id.pagatoParziale;
      CheckBox pagatoParziale = ViewBindings.findChildViewById(rootView, id);
      if (pagatoParziale == null) {
        break missingId;
      }

      id = R.id.pr;
      RadioButton pr = ViewBindings.findChildViewById(rootView, id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.prod;
      RadioButton prod = ViewBindings.findChildViewById(rootView, id);
      if (prod == null) {
        break missingId;
      }

      id = R.id.puntiFidelity;
      EditText puntiFidelity = ViewBindings.findChildViewById(rootView, id);
      if (puntiFidelity == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.tr;
      RadioButton tr = ViewBindings.findChildViewById(rootView, id);
      if (tr == null) {
        break missingId;
      }

      id = R.id.valoreResiduoPagamento;
      EditText valoreResiduoPagamento = ViewBindings.findChildViewById(rootView, id);
      if (valoreResiduoPagamento == null) {
        break missingId;
      }

      id = R.id.valoreachi;
      EditText valoreachi = ViewBindings.findChildViewById(rootView, id);
      if (valoreachi == null) {
        break missingId;
      }

      id = R.id.valoredachi;
      EditText valoredachi = ViewBindings.findChildViewById(rootView, id);
      if (valoredachi == null) {
        break missingId;
      }

      id = R.id.valorenotelavoro;
      EditText valorenotelavoro = ViewBindings.findChildViewById(rootView, id);
      if (valorenotelavoro == null) {
        break missingId;
      }

      id = R.id.valoreprezzolavoro;
      EditText valoreprezzolavoro = ViewBindings.findChildViewById(rootView, id);
      if (valoreprezzolavoro == null) {
        break missingId;
      }

      id = R.id.valorescadenza;
      EditText valorescadenza = ViewBindings.findChildViewById(rootView, id);
      if (valorescadenza == null) {
        break missingId;
      }

      // The argument order mirrors the constructor, and the cast requires a ConstraintLayout root.
      return new ServizioOperazioniBinding((ConstraintLayout) rootView, barradachiachi, br, datalavoro, elencoDipendenti, elencoLavoro, elencoMetodiPagamento, nonpagato, pagatoParziale, pr, prod, puntiFidelity, radioGroup, radioGroup2, tr, valoreResiduoPagamento, valoreachi, valoredachi, valorenotelavoro, valoreprezzolavoro, valorescadenza);
    }
    // Resolves the numeric id to its package:type/name form for the message; an id unknown to the
    // resources would make getResourceName throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: either all twenty views are found or this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
