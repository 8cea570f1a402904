/*
 * Wraps the premio_cliente_operazioni form. Its ConstraintLayout root holds EditTexts, TextViews,
 * LinearLayouts, two TextInputLayouts, a CheckBox, a plain Spinner and a SearchableSpinner from
 * the toptoche library, each exposed as a final field. An instance is built only in bind, reached
 * directly or through either inflate overload, and bind checks all sixteen children in field order
 * before constructing it. If any lookup fails, no object is created: the caller gets a
 * NullPointerException naming the first absent id, never a partly filled binding.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrito.beautycentermanagement.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class PremioClienteOperazioniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LinearLayout barraDipendente;

  @NonNull
  public final LinearLayout barraNome;

  /**
   * data is a TextInputLayout and datapremio an EditText, each looked up by its own id, so both
   * ids must exist under the root for bind to succeed.
   */
  @NonNull
  public final TextInputLayout data;

  @NonNull
  public final EditText datapremio;

  @NonNull
  public final TextView dipendente;

  /**
   * Typed as a plain Spinner, so any Spinner subclass under this id binds; valorenomepremio below
   * requires SearchableSpinner or a subclass of it.
   */
  @NonNull
  public final Spinner elencoDipendenti;

  @NonNull
  public final LinearLayout linearNote;

  @NonNull
  public final LinearLayout linearPrezzoData;

  @NonNull
  public final LinearLayout linearRImossiAutomaticamente;

  @NonNull
  public final TextView nomepremio;

  @NonNull
  public final TextInputLayout notepremio;

  @NonNull
  public final EditText puntiFidelityPremio;

  @NonNull
  public final CheckBox puntiRimossiAutomaticamente;

  @NonNull
  public final SearchableSpinner valorenomepremio;

  @NonNull
  public final EditText valorenotepremio;

  private PremioClienteOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull LinearLayout barraDipendente,
      @NonNull LinearLayout barraNome, @NonNull TextInputLayout data, @NonNull EditText datapremio,
      @NonNull TextView dipendente, @NonNull Spinner elencoDipendenti,
      @NonNull LinearLayout linearNote, @NonNull LinearLayout linearPrezzoData,
      @NonNull LinearLayout linearRImossiAutomaticamente, @NonNull TextView nomepremio,
      @NonNull TextInputLayout notepremio, @NonNull EditText puntiFidelityPremio,
      @NonNull CheckBox puntiRimossiAutomaticamente, @NonNull SearchableSpinner valorenomepremio,
      @NonNull EditText valorenotepremio) {
    this.rootView = rootView;
    this.background = background;
    this.barraDipendente = barraDipendente;
    this.barraNome = barraNome;
    this.data = data;
    this.datapremio = datapremio;
    this.dipendente = dipendente;
    this.elencoDipendenti = elencoDipendenti;
    this.linearNote = linearNote;
    this.linearPrezzoData = linearPrezzoData;
    this.linearRImossiAutomaticamente = linearRImossiAutomaticamente;
    this.nomepremio = nomepremio;
    this.notepremio = notepremio;
    this.puntiFidelityPremio = puntiFidelityPremio;
    this.puntiRimossiAutomaticamente = puntiRimossiAutomaticamente;
    this.valorenomepremio = valorenomepremio;
    this.valorenotepremio = valorenotepremio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremioClienteOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremioClienteOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so the returned view is the form's root, and any attaching happens below.
    View root = inflater.inflate(R.layout.premio_cliente_operazioni, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremioClienteOperazioniBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // The order of checks decides which id is reported. If both barra_nome and datapremio are
    // missing, the break happens with id equal to R.id.barra_nome, and datapremio is never looked
    // up.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barra_dipendente;
      LinearLayout barraDipendente = ViewBindings.findChildViewById(rootView, id);
      if (barraDipendente == null) {
        break missingId;
      }

      id = R.id.barra_nome;
      LinearLayout barraNome = ViewBindings.findChildViewById(rootView, id);
      if (barraNome == null) {
        break missingId;
      }

      id = R.id.data;
      TextInputLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.datapremio;
      EditText datapremio = ViewBindings.findChildViewById(rootView, id);
      if (datapremio == null) {
        break missingId;
      }

      id = R.id.dipendente;
      TextView dipendente = ViewBindings.findChildViewById(rootView, id);
      if (dipendente == null) {
        break missingId;
      }

      id = R.id.elenco_dipendenti;
      // The result is cast to Spinner on assignment; a non-Spinner view with this id throws
      // ClassCastException instead of breaking to the missing-id message.
      Spinner elencoDipendenti = ViewBindings.findChildViewById(rootView, id);
      if (elencoDipendenti == null) {
        break missingId;
      }

      id = R.id.linearNote;
      LinearLayout linearNote = ViewBindings.findChildViewById(rootView, id);
      if (linearNote == null) {
        break missingId;
      }

      id = R.id.linearPrezzoData;
      LinearLayout linearPrezzoData = ViewBindings.findChildViewById(rootView, id);
      if (linearPrezzoData == null) {
        break missingId;
      }

      id = R.id.linearRImossiAutomaticamente;
      LinearLayout linearRImossiAutomaticamente = ViewBindings.findChildViewById(rootView, id);
      if (linearRImossiAutomaticamente == null) {
        break missingId;
      }

      id = R.id.nomepremio;
      TextView nomepremio = ViewBindings.findChildViewById(rootView, id);
      if (nomepremio == null) {
        break missingId;
      }

      id = R.id.notepremio;
      TextInputLayout notepremio = ViewBindings.findChildViewById(rootView, id);
      if (notepremio == null) {
        break missingId;
      }

      id = R.id.puntiFidelityPremio;
      EditText puntiFidelityPremio = ViewBindings.findChildViewById(rootView, id);
      if (puntiFidelityPremio == null) {
        break missingId;
      }

      id = R.id.punti_rimossi_automaticamente;
      CheckBox puntiRimossiAutomaticamente = ViewBindings.findChildViewById(rootView, id);
      if (puntiRimossiAutomaticamente == null) {
        break missingId;
      }

      id = R.id.valorenomepremio;
      // The generic result is cast to SearchableSpinner on assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      SearchableSpinner valorenomepremio = ViewBindings.findChildViewById(rootView, id);
      if (valorenomepremio == null) {
        break missingId;
      }

      id = R.id.valorenotepremio;
      EditText valorenotepremio = ViewBindings.findChildViewById(rootView, id);
      if (valorenotepremio == null) {
        break missingId;
      }

      // All sixteen lookups succeeded to get here; the root itself must still be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new PremioClienteOperazioniBinding((ConstraintLayout) rootView, background,
          barraDipendente, barraNome, data, datapremio, dipendente, elencoDipendenti, linearNote,
          linearPrezzoData, linearRImossiAutomaticamente, nomepremio, notepremio, puntiFidelityPremio,
          puntiRimossiAutomaticamente, valorenomepremio, valorenotepremio);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into
    // the package:type/name string used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
