/*
 * Binds a layout whose ConstraintLayout root holds nineteen required descendants and exposes each
 * as a non-null final field: three TextInputLayouts, two EditTexts, a Spinner, a
 * SearchableSpinner, a RadioGroup, three RadioButtons, several LinearLayouts and TextViews, and an
 * inner ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up the
 * children one at a time in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws an exception naming the first absent ID. The instance holds view references
 * only and keeps no other state.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class ServizioExtraOperazioniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LinearLayout barraDipendente;

  @NonNull
  public final LinearLayout barraNome;

  @NonNull
  public final LinearLayout barraRadiobutton;

  /**
   * datalavoro and datlav are looked up and stored independently, so bind only requires that both
   * are descendants of the root, not that one sits inside the other.
   */
  @NonNull
  public final EditText datalavoro;

  @NonNull
  public final TextInputLayout datlav;

  @NonNull
  public final TextView dipendente;

  @NonNull
  public final Spinner elencoDipendenti;

  /**
   * The lookup result is cast to SearchableSpinner, so the view with the elencoLavoro ID must be
   * that class or a subclass, or bind throws ClassCastException rather than the missing-ID
   * message.
   */
  @NonNull
  public final SearchableSpinner elencoLavoro;

  @NonNull
  public final LinearLayout linearNote;

  @NonNull
  public final LinearLayout linearPrezzoData;

  @NonNull
  public final TextView nomelavoro;

  @NonNull
  public final TextInputLayout notelavoro;

  /**
   * pr, prod and tr are found by searching from the root, not through radioGroup, so moving them
   * within the layout does not affect bind as long as their IDs stay under the root.
   */
  @NonNull
  public final RadioButton pr;

  @NonNull
  public final TextInputLayout prezzolavoro;

  @NonNull
  public final RadioButton prod;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton tr;

  @NonNull
  public final EditText valorenotelavoro;

  /**
   * Takes the root plus nineteen views in field order, and bind passes them by position.
   * Reordering parameters that share a type, such as the RadioButtons pr, prod and tr or the three
   * TextInputLayouts, would swap fields without any compile error.
   */
  private ServizioExtraOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull LinearLayout barraDipendente,
      @NonNull LinearLayout barraNome, @NonNull LinearLayout barraRadiobutton,
      @NonNull EditText datalavoro, @NonNull TextInputLayout datlav, @NonNull TextView dipendente,
      @NonNull Spinner elencoDipendenti, @NonNull SearchableSpinner elencoLavoro,
      @NonNull LinearLayout linearNote, @NonNull LinearLayout linearPrezzoData,
      @NonNull TextView nomelavoro, @NonNull TextInputLayout notelavoro, @NonNull RadioButton pr,
      @NonNull TextInputLayout prezzolavoro, @NonNull RadioButton prod,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton tr, @NonNull EditText valorenotelavoro) {
    this.rootView = rootView;
    this.background = background;
    this.barraDipendente = barraDipendente;
    this.barraNome = barraNome;
    this.barraRadiobutton = barraRadiobutton;
    this.datalavoro = datalavoro;
    this.datlav = datlav;
    this.dipendente = dipendente;
    this.elencoDipendenti = elencoDipendenti;
    this.elencoLavoro = elencoLavoro;
    this.linearNote = linearNote;
    this.linearPrezzoData = linearPrezzoData;
    this.nomelavoro = nomelavoro;
    this.notelavoro = notelavoro;
    this.pr = pr;
    this.prezzolavoro = prezzolavoro;
    this.prod = prod;
    this.radioGroup = radioGroup;
    this.tr = tr;
    this.valorenotelavoro = valorenotelavoro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServizioExtraOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must attach getRoot() itself if the view is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServizioExtraOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params during inflation; attaching happens through the
    // separate addView, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.servizio_extra_operazioni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServizioExtraOperazioniBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step assigns id before the lookup, so a null result exits the labeled block with id
      // naming that view. If the assignment came after the lookup, the message would name the
      // previous ID instead.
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

      id = R.id.barra_radiobutton;
      LinearLayout barraRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (barraRadiobutton == null) {
        break missingId;
      }

      id = R.id.datalavoro;
      EditText datalavoro = ViewBindings.findChildViewById(rootView, id);
      if (datalavoro == null) {
        break missingId;
      }

      id = R.id.datlav;
      TextInputLayout datlav = ViewBindings.findChildViewById(rootView, id);
      if (datlav == null) {
        break missingId;
      }

      id = R.id.dipendente;
      TextView dipendente = ViewBindings.findChildViewById(rootView, id);
      if (dipendente == null) {
        break missingId;
      }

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

      id = R.id.nomelavoro;
      TextView nomelavoro = ViewBindings.findChildViewById(rootView, id);
      if (nomelavoro == null) {
        break missingId;
      }

      id = R.id.notelavoro;
      TextInputLayout notelavoro = ViewBindings.findChildViewById(rootView, id);
      if (notelavoro == null) {
        break missingId;
      }

      id = R.id.pr;
      RadioButton pr = ViewBindings.findChildViewById(rootView, id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.prezzolavoro;
      TextInputLayout prezzolavoro = ViewBindings.findChildViewById(rootView, id);
      if (prezzolavoro == null) {
        break missingId;
      }

      id = R.id.prod;
      RadioButton prod = ViewBindings.findChildViewById(rootView, id);
      if (prod == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tr;
      RadioButton tr = ViewBindings.findChildViewById(rootView, id);
      if (tr == null) {
        break missingId;
      }

      id = R.id.valorenotelavoro;
      EditText valorenotelavoro = ViewBindings.findChildViewById(rootView, id);
      if (valorenotelavoro == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nineteen lookups succeed, so a root of
      // the wrong type fails with ClassCastException only when every child is present.
      return new ServizioExtraOperazioniBinding((ConstraintLayout) rootView, background,
          barraDipendente, barraNome, barraRadiobutton, datalavoro, datlav, dipendente,
          elencoDipendenti, elencoLavoro, linearNote, linearPrezzoData, nomelavoro, notelavoro, pr,
          prezzolavoro, prod, radioGroup, tr, valorenotelavoro);
    }
    // For example, if background through datlav are found but dipendente is absent, the break
    // leaves id equal to R.id.dipendente, and the message ends with the name getResourceName
    // returns for it, of the form package:id/dipendente. Views later in the order are not
    // reported, even if they are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
