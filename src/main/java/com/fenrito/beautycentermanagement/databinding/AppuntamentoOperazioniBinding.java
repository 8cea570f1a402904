/*
 * Binds the views of the appuntamento_operazioni layout to typed, final fields so callers can
 * reach each widget without their own findViewById calls. Both inflate overloads build the view
 * tree from that layout and hand its root to bind, which is also the entry point for a tree
 * inflated elsewhere. bind looks up every required id in a fixed order and stops at the first one
 * that is absent. Otherwise it passes all the views it found to the private constructor, which
 * only stores them. A binding therefore exists only when all 49 child views were found and the
 * root is a ConstraintLayout.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrito.beautycentermanagement.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class AppuntamentoOperazioniBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, while the
   * child views are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aggiuntoAutomaticoLabel;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LinearLayout barraCabine;

  @NonNull
  public final ConstraintLayout barraColori;

  @NonNull
  public final LinearLayout barraDipendente;

  @NonNull
  public final LinearLayout barraNome;

  @NonNull
  public final LinearLayout barraNomeLavoro;

  @NonNull
  public final LinearLayout barraRadiobutton2;

  @NonNull
  public final LinearLayout barraRadiobuttonclienti;

  @NonNull
  public final TextView cabine;

  @NonNull
  public final TextInputLayout cellulare;

  @NonNull
  public final TextInputLayout cognome;

  @NonNull
  public final TextView colore;

  @NonNull
  public final MaterialCardView coloreapp;

  @NonNull
  public final TextInputLayout dataapp;

  @NonNull
  public final TextView dipendente;

  @NonNull
  public final TextInputLayout durataapp;

  /**
   * SearchableSpinner comes from the searchable spinner library. This field and elencoClienti
   * therefore have that library's type rather than the platform Spinner used by elencoCabine and
   * elencoDipendenti.
   */
  @NonNull
  public final SearchableSpinner elencoAppuntamento;

  @NonNull
  public final Spinner elencoCabine;

  @NonNull
  public final SearchableSpinner elencoClienti;

  @NonNull
  public final Spinner elencoDipendenti;

  @NonNull
  public final LinearLayout line0;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout linearNote;

  @NonNull
  public final LinearLayout linearPrezzoData;

  @NonNull
  public final LinearLayout linearPrezzoDurata;

  /**
   * newcustomer is a RelativeLayout while oldcustomer is a LinearLayout. Each field type must
   * match the class of the view in the layout, so changing a container's class there needs the
   * matching type here and in bind.
   */
  @NonNull
  public final RelativeLayout newcustomer;

  @NonNull
  public final RadioButton newcustomercheck;

  @NonNull
  public final TextInputLayout nome;

  @NonNull
  public final TextView nomelavoro;

  @NonNull
  public final TextInputLayout note;

  @NonNull
  public final LinearLayout oldcustomer;

  @NonNull
  public final RadioButton oldcustomercheck;

  @NonNull
  public final TextInputLayout oraapp;

  @NonNull
  public final RadioButton pr;

  @NonNull
  public final TextInputLayout prezzoapp;

  @NonNull
  public final RadioButton prod;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupCliente;

  @NonNull
  public final RadioButton tr;

  /**
   * The EditText fields are bound separately from the TextInputLayout fields. Each has its own
   * required id, so removing either kind from the layout makes bind fail.
   */
  @NonNull
  public final EditText valorecellulare;

  @NonNull
  public final EditText valorecognome;

  @NonNull
  public final EditText valoredataapp;

  @NonNull
  public final EditText valoredurata;

  @NonNull
  public final EditText valorenome;

  @NonNull
  public final EditText valorenote;

  @NonNull
  public final EditText valoreoraapp;

  @NonNull
  public final EditText valoreprezzo;

  /**
   * Stores each argument unchanged and does no lookups or checks of its own; it is reached only
   * through bind, which has already ensured every argument is non-null. Parameter order must match
   * the argument order at the call in bind, because many parameters share a type and a swap would
   * compile but bind the wrong widget.
   */
  private AppuntamentoOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aggiuntoAutomaticoLabel, @NonNull ConstraintLayout background,
      @NonNull LinearLayout barraCabine, @NonNull ConstraintLayout barraColori,
      @NonNull LinearLayout barraDipendente, @NonNull LinearLayout barraNome,
      @NonNull LinearLayout barraNomeLavoro, @NonNull LinearLayout barraRadiobutton2,
      @NonNull LinearLayout barraRadiobuttonclienti, @NonNull TextView cabine,
      @NonNull TextInputLayout cellulare, @NonNull TextInputLayout cognome, @NonNull TextView colore,
      @NonNull MaterialCardView coloreapp, @NonNull TextInputLayout dataapp,
      @NonNull TextView dipendente, @NonNull TextInputLayout durataapp,
      @NonNull SearchableSpinner elencoAppuntamento, @NonNull Spinner elencoCabine,
      @NonNull SearchableSpinner elencoClienti, @NonNull Spinner elencoDipendenti,
      @NonNull LinearLayout line0, @NonNull LinearLayout line1, @NonNull LinearLayout line2,
      @NonNull LinearLayout linearNote, @NonNull LinearLayout linearPrezzoData,
      @NonNull LinearLayout linearPrezzoDurata, @NonNull RelativeLayout newcustomer,
      @NonNull RadioButton newcustomercheck, @NonNull TextInputLayout nome,
      @NonNull TextView nomelavoro, @NonNull TextInputLayout note, @NonNull LinearLayout oldcustomer,
      @NonNull RadioButton oldcustomercheck, @NonNull TextInputLayout oraapp, @NonNull RadioButton pr,
      @NonNull TextInputLayout prezzoapp, @NonNull RadioButton prod,
      @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioGroupCliente,
      @NonNull RadioButton tr, @NonNull EditText valorecellulare, @NonNull EditText valorecognome,
      @NonNull EditText valoredataapp, @NonNull EditText valoredurata, @NonNull EditText valorenome,
      @NonNull EditText valorenote, @NonNull EditText valoreoraapp, @NonNull EditText valoreprezzo) {
    this.rootView = rootView;
    this.aggiuntoAutomaticoLabel = aggiuntoAutomaticoLabel;
    this.background = background;
    this.barraCabine = barraCabine;
    this.barraColori = barraColori;
    this.barraDipendente = barraDipendente;
    this.barraNome = barraNome;
    this.barraNomeLavoro = barraNomeLavoro;
    this.barraRadiobutton2 = barraRadiobutton2;
    this.barraRadiobuttonclienti = barraRadiobuttonclienti;
    this.cabine = cabine;
    this.cellulare = cellulare;
    this.cognome = cognome;
    this.colore = colore;
    this.coloreapp = coloreapp;
    this.dataapp = dataapp;
    this.dipendente = dipendente;
    this.durataapp = durataapp;
    this.elencoAppuntamento = elencoAppuntamento;
    this.elencoCabine = elencoCabine;
    this.elencoClienti = elencoClienti;
    this.elencoDipendenti = elencoDipendenti;
    this.line0 = line0;
    this.line1 = line1;
    this.line2 = line2;
    this.linearNote = linearNote;
    this.linearPrezzoData = linearPrezzoData;
    this.linearPrezzoDurata = linearPrezzoDurata;
    this.newcustomer = newcustomer;
    this.newcustomercheck = newcustomercheck;
    this.nome = nome;
    this.nomelavoro = nomelavoro;
    this.note = note;
    this.oldcustomer = oldcustomer;
    this.oldcustomercheck = oldcustomercheck;
    this.oraapp = oraapp;
    this.pr = pr;
    this.prezzoapp = prezzoapp;
    this.prod = prod;
    this.radioGroup = radioGroup;
    this.radioGroupCliente = radioGroupCliente;
    this.tr = tr;
    this.valorecellulare = valorecellulare;
    this.valorecognome = valorecognome;
    this.valoredataapp = valoredataapp;
    this.valoredurata = valoredurata;
    this.valorenome = valorenome;
    this.valorenote = valorenote;
    this.valoreoraapp = valoreoraapp;
    this.valoreprezzo = valoreprezzo;
  }

  /**
   * Satisfies ViewBinding by returning the root stored at construction. It is typed as
   * ConstraintLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a tree with no parent: the root gets no layout params from a container and is not
   * attached anywhere. The caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static AppuntamentoOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. It throws the same exception as bind when a
   * required view is absent.
   */
  @NonNull
  public static AppuntamentoOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // for the root. The returned view is then the layout's own root rather than parent, which
    // keeps the view passed to bind a ConstraintLayout.
    View root = inflater.inflate(R.layout.appuntamento_operazioni, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view throws only once the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the layout's ids, including one inflated elsewhere.
   * The ids are checked in the order below, which follows the order of the fields.
   */
  @NonNull
  public static AppuntamentoOperazioniBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup is what makes it point at the failed lookup after the
      // break. Swapping the assignment and the lookup would report the previous view instead.
      id = R.id.aggiunto_automatico_label;
      // findChildViewById is generic, so a view that has this id but a different class fails with
      // ClassCastException at this assignment instead of taking the null path.
      TextView aggiuntoAutomaticoLabel = ViewBindings.findChildViewById(rootView, id);
      if (aggiuntoAutomaticoLabel == null) {
        break missingId;
      }

      // Example of the early exit: if this id is absent, the label found above is discarded, the
      // remaining 47 lookups never run, and the exception names background.
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barra_cabine;
      LinearLayout barraCabine = ViewBindings.findChildViewById(rootView, id);
      if (barraCabine == null) {
        break missingId;
      }

      id = R.id.barra_colori;
      ConstraintLayout barraColori = ViewBindings.findChildViewById(rootView, id);
      if (barraColori == null) {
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

      id = R.id.barra_nome_lavoro;
      LinearLayout barraNomeLavoro = ViewBindings.findChildViewById(rootView, id);
      if (barraNomeLavoro == null) {
        break missingId;
      }

      id = R.id.barra_radiobutton2;
      LinearLayout barraRadiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (barraRadiobutton2 == null) {
        break missingId;
      }

      id = R.id.barra_radiobuttonclienti;
      LinearLayout barraRadiobuttonclienti = ViewBindings.findChildViewById(rootView, id);
      if (barraRadiobuttonclienti == null) {
        break missingId;
      }

      id = R.id.cabine;
      TextView cabine = ViewBindings.findChildViewById(rootView, id);
      if (cabine == null) {
        break missingId;
      }

      id = R.id.cellulare;
      TextInputLayout cellulare = ViewBindings.findChildViewById(rootView, id);
      if (cellulare == null) {
        break missingId;
      }

      id = R.id.cognome;
      TextInputLayout cognome = ViewBindings.findChildViewById(rootView, id);
      if (cognome == null) {
        break missingId;
      }

      id = R.id.colore;
      TextView colore = ViewBindings.findChildViewById(rootView, id);
      if (colore == null) {
        break missingId;
      }

      id = R.id.coloreapp;
      MaterialCardView coloreapp = ViewBindings.findChildViewById(rootView, id);
      if (coloreapp == null) {
        break missingId;
      }

      id = R.id.dataapp;
      TextInputLayout dataapp = ViewBindings.findChildViewById(rootView, id);
      if (dataapp == null) {
        break missingId;
      }

      id = R.id.dipendente;
      TextView dipendente = ViewBindings.findChildViewById(rootView, id);
      if (dipendente == null) {
        break missingId;
      }

      id = R.id.durataapp;
      TextInputLayout durataapp = ViewBindings.findChildViewById(rootView, id);
      if (durataapp == null) {
        break missingId;
      }

      // This id and elencoClienti are camel case, while elenco_cabine and elenco_dipendenti use
      // underscores. Each R.id name must match the layout exactly; a name that does not exist in R
      // fails at compile time rather than at run time.
      id = R.id.elencoAppuntamento;
      SearchableSpinner elencoAppuntamento = ViewBindings.findChildViewById(rootView, id);
      if (elencoAppuntamento == null) {
        break missingId;
      }

      id = R.id.elenco_cabine;
      Spinner elencoCabine = ViewBindings.findChildViewById(rootView, id);
      if (elencoCabine == null) {
        break missingId;
      }

      id = R.id.elencoClienti;
      SearchableSpinner elencoClienti = ViewBindings.findChildViewById(rootView, id);
      if (elencoClienti == null) {
        break missingId;
      }

      id = R.id.elenco_dipendenti;
      Spinner elencoDipendenti = ViewBindings.findChildViewById(rootView, id);
      if (elencoDipendenti == null) {
        break missingId;
      }

      id = R.id.line0;
      LinearLayout line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      id = R.id.linearPrezzoDurata;
      LinearLayout linearPrezzoDurata = ViewBindings.findChildViewById(rootView, id);
      if (linearPrezzoDurata == null) {
        break missingId;
      }

      id = R.id.newcustomer;
      RelativeLayout newcustomer = ViewBindings.findChildViewById(rootView, id);
      if (newcustomer == null) {
        break missingId;
      }

      id = R.id.newcustomercheck;
      RadioButton newcustomercheck = ViewBindings.findChildViewById(rootView, id);
      if (newcustomercheck == null) {
        break missingId;
      }

      id = R.id.nome;
      TextInputLayout nome = ViewBindings.findChildViewById(rootView, id);
      if (nome == null) {
        break missingId;
      }

      id = R.id.nomelavoro;
      TextView nomelavoro = ViewBindings.findChildViewById(rootView, id);
      if (nomelavoro == null) {
        break missingId;
      }

      id = R.id.note;
      TextInputLayout note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.oldcustomer;
      LinearLayout oldcustomer = ViewBindings.findChildViewById(rootView, id);
      if (oldcustomer == null) {
        break missingId;
      }

      id = R.id.oldcustomercheck;
      RadioButton oldcustomercheck = ViewBindings.findChildViewById(rootView, id);
      if (oldcustomercheck == null) {
        break missingId;
      }

      id = R.id.oraapp;
      TextInputLayout oraapp = ViewBindings.findChildViewById(rootView, id);
      if (oraapp == null) {
        break missingId;
      }

      id = R.id.pr;
      RadioButton pr = ViewBindings.findChildViewById(rootView, id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.prezzoapp;
      TextInputLayout prezzoapp = ViewBindings.findChildViewById(rootView, id);
      if (prezzoapp == null) {
        break missingId;
      }

      id = R.id.prod;
      RadioButton prod = ViewBindings.findChildViewById(rootView, id);
      if (prod == null) {
        break missingId;
      }

      // A RadioGroup is a required view here even though its buttons are looked up separately by
      // their own ids. pr, prod, tr and both customer checks must all be present as well.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroupCliente;
      RadioGroup radioGroupCliente = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupCliente == null) {
        break missingId;
      }

      id = R.id.tr;
      RadioButton tr = ViewBindings.findChildViewById(rootView, id);
      if (tr == null) {
        break missingId;
      }

      id = R.id.valorecellulare;
      EditText valorecellulare = ViewBindings.findChildViewById(rootView, id);
      if (valorecellulare == null) {
        break missingId;
      }

      id = R.id.valorecognome;
      EditText valorecognome = ViewBindings.findChildViewById(rootView, id);
      if (valorecognome == null) {
        break missingId;
      }

      id = R.id.valoredataapp;
      EditText valoredataapp = ViewBindings.findChildViewById(rootView, id);
      if (valoredataapp == null) {
        break missingId;
      }

      id = R.id.valoredurata;
      EditText valoredurata = ViewBindings.findChildViewById(rootView, id);
      if (valoredurata == null) {
        break missingId;
      }

      id = R.id.valorenome;
      EditText valorenome = ViewBindings.findChildViewById(rootView, id);
      if (valorenome == null) {
        break missingId;
      }

      id = R.id.valorenote;
      EditText valorenote = ViewBindings.findChildViewById(rootView, id);
      if (valorenote == null) {
        break missingId;
      }

      id = R.id.valoreoraapp;
      EditText valoreoraapp = ViewBindings.findChildViewById(rootView, id);
      if (valoreoraapp == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all 49 lookups returned non-null
      // views.
      id = R.id.valoreprezzo;
      EditText valoreprezzo = ViewBindings.findChildViewById(rootView, id);
      if (valoreprezzo == null) {
        break missingId;
      }

      // The cast is checked only at run time. A root that is not a ConstraintLayout passes every
      // lookup above and then fails here with ClassCastException, not with the missing-view
      // message.
      return new AppuntamentoOperazioniBinding((ConstraintLayout) rootView, aggiuntoAutomaticoLabel,
          background, barraCabine, barraColori, barraDipendente, barraNome, barraNomeLavoro,
          barraRadiobutton2, barraRadiobuttonclienti, cabine, cellulare, cognome, colore, coloreapp,
          dataapp, dipendente, durataapp, elencoAppuntamento, elencoCabine, elencoClienti,
          elencoDipendenti, line0, line1, line2, linearNote, linearPrezzoData, linearPrezzoDurata,
          newcustomer, newcustomercheck, nome, nomelavoro, note, oldcustomer, oldcustomercheck, oraapp,
          pr, prezzoapp, prod, radioGroup, radioGroupCliente, tr, valorecellulare, valorecognome,
          valoredataapp, valoredurata, valorenome, valorenote, valoreoraapp, valoreprezzo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in the form package:id/entry, so a failed barra_cabine lookup yields a message ending
    // in id/barra_cabine.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, matching the non-null contract of the
    // fields. Callers that must survive a mismatched layout have to catch it around bind or
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
