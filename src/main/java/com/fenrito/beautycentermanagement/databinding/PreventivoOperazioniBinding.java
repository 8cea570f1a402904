/*
 * Binds the views of the preventivo_operazioni layout to typed fields, so callers reach each
 * widget without looking it up again. Control runs from either inflate overload into bind. bind
 * looks up every required child ID under the root and, only when all of them are found, hands them
 * to the private constructor, which stores them. The first ID that cannot be found stops the
 * lookup and throws a NullPointerException naming that resource, so a binding object never holds a
 * partial set of views. The instance keeps no other state: every field is final and set once.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrito.beautycentermanagement.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Instances come only from bind, because the constructor is private. Every public view field is
 * therefore non-null for the life of the object, and callers can use them without null checks.
 */
public final class PreventivoOperazioniBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is not looked up by ID; it is the
   * view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addPreventivo;

  @NonNull
  public final TextView aggiuntoAutomaticoLabel;

  /**
   * This ConstraintLayout is a child found by its own ID under the root. It is a separate object
   * from rootView, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout background;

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
  public final TextInputLayout cellulare;

  @NonNull
  public final TextInputLayout cognome;

  @NonNull
  public final TextInputLayout data;

  @NonNull
  public final TextView dipendente;

  /**
   * SearchableSpinner comes from the com.toptoche searchablespinnerlibrary import rather than from
   * the platform, so its API is that library's, while elencoDipendenti below is a plain platform
   * Spinner.
   */
  @NonNull
  public final SearchableSpinner elencoClienti;

  @NonNull
  public final Spinner elencoDipendenti;

  @NonNull
  public final SearchableSpinner elencoPreventivo;

  @NonNull
  public final LinearLayout line0;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout linearNote;

  @NonNull
  public final LinearLayout linearNuovoPrezzo;

  @NonNull
  public final LinearLayout linearPrezzoData;

  @NonNull
  public final LinearLayout linearPrezzoDurata;

  /**
   * RecyclerView handle for the list area. Its adapter and layout manager are not set here and are
   * left to whoever holds the binding.
   */
  @NonNull
  public final RecyclerView listaItem;

  @NonNull
  public final RelativeLayout newcustomer;

  @NonNull
  public final RadioButton newcustomercheck;

  @NonNull
  public final TextInputLayout nome;

  @NonNull
  public final TextView nomelavoro;

  @NonNull
  public final TextInputLayout nomepreventivo;

  @NonNull
  public final TextInputLayout note;

  @NonNull
  public final TextInputLayout nuovoprezzo;

  @NonNull
  public final LinearLayout oldcustomer;

  @NonNull
  public final RadioButton oldcustomercheck;

  @NonNull
  public final RadioButton pr;

  @NonNull
  public final TextInputLayout prezzo;

  @NonNull
  public final RadioButton prod;

  @NonNull
  public final TextInputLayout quantita;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupCliente;

  /**
   * Checkbox bound under the ID scontoPreventivo. The binding only exposes it; it reads and
   * changes none of its state.
   */
  @NonNull
  public final CheckBox scontoPreventivo;

  /**
   * Typed only as View, because the lookup for it asks for the base View type and needs nothing
   * more specific.
   */
  @NonNull
  public final View separator0;

  @NonNull
  public final TextView totalePreventivo;

  @NonNull
  public final RadioButton tr;

  @NonNull
  public final EditText valorecellulare;

  @NonNull
  public final EditText valorecognome;

  @NonNull
  public final EditText valoredata;

  @NonNull
  public final EditText valorenome;

  @NonNull
  public final EditText valorenomepreventivo;

  @NonNull
  public final EditText valorenote;

  @NonNull
  public final EditText valorenuovoprezzo;

  @NonNull
  public final EditText valoreprezzo;

  @NonNull
  public final EditText valorequantita;

  /**
   * The parameter order must match the argument order in the single call from bind exactly.
   * Several parameters share a type (LinearLayout, EditText, TextInputLayout, RadioButton), so
   * swapping two of them would still compile but wire the wrong widget to a field.
   */
  private PreventivoOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addPreventivo, @NonNull TextView aggiuntoAutomaticoLabel,
      @NonNull ConstraintLayout background, @NonNull LinearLayout barraDipendente,
      @NonNull LinearLayout barraNome, @NonNull LinearLayout barraNomeLavoro,
      @NonNull LinearLayout barraRadiobutton2, @NonNull LinearLayout barraRadiobuttonclienti,
      @NonNull TextInputLayout cellulare, @NonNull TextInputLayout cognome,
      @NonNull TextInputLayout data, @NonNull TextView dipendente,
      @NonNull SearchableSpinner elencoClienti, @NonNull Spinner elencoDipendenti,
      @NonNull SearchableSpinner elencoPreventivo, @NonNull LinearLayout line0,
      @NonNull LinearLayout line1, @NonNull LinearLayout line2, @NonNull LinearLayout linearNote,
      @NonNull LinearLayout linearNuovoPrezzo, @NonNull LinearLayout linearPrezzoData,
      @NonNull LinearLayout linearPrezzoDurata, @NonNull RecyclerView listaItem,
      @NonNull RelativeLayout newcustomer, @NonNull RadioButton newcustomercheck,
      @NonNull TextInputLayout nome, @NonNull TextView nomelavoro,
      @NonNull TextInputLayout nomepreventivo, @NonNull TextInputLayout note,
      @NonNull TextInputLayout nuovoprezzo, @NonNull LinearLayout oldcustomer,
      @NonNull RadioButton oldcustomercheck, @NonNull RadioButton pr,
      @NonNull TextInputLayout prezzo, @NonNull RadioButton prod,
      @NonNull TextInputLayout quantita, @NonNull RadioGroup radioGroup,
      @NonNull RadioGroup radioGroupCliente, @NonNull CheckBox scontoPreventivo,
      @NonNull View separator0, @NonNull TextView totalePreventivo, @NonNull RadioButton tr,
      @NonNull EditText valorecellulare, @NonNull EditText valorecognome,
      @NonNull EditText valoredata, @NonNull EditText valorenome,
      @NonNull EditText valorenomepreventivo, @NonNull EditText valorenote,
      @NonNull EditText valorenuovoprezzo, @NonNull EditText valoreprezzo,
      @NonNull EditText valorequantita) {
    // Plain field assignments with no checks. bind has already rejected any null lookup before
    // calling, so the checks are not repeated here.
    this.rootView = rootView;
    this.addPreventivo = addPreventivo;
    this.aggiuntoAutomaticoLabel = aggiuntoAutomaticoLabel;
    this.background = background;
    this.barraDipendente = barraDipendente;
    this.barraNome = barraNome;
    this.barraNomeLavoro = barraNomeLavoro;
    this.barraRadiobutton2 = barraRadiobutton2;
    this.barraRadiobuttonclienti = barraRadiobuttonclienti;
    this.cellulare = cellulare;
    this.cognome = cognome;
    this.data = data;
    this.dipendente = dipendente;
    this.elencoClienti = elencoClienti;
    this.elencoDipendenti = elencoDipendenti;
    this.elencoPreventivo = elencoPreventivo;
    this.line0 = line0;
    this.line1 = line1;
    this.line2 = line2;
    this.linearNote = linearNote;
    this.linearNuovoPrezzo = linearNuovoPrezzo;
    this.linearPrezzoData = linearPrezzoData;
    this.linearPrezzoDurata = linearPrezzoDurata;
    this.listaItem = listaItem;
    this.newcustomer = newcustomer;
    this.newcustomercheck = newcustomercheck;
    this.nome = nome;
    this.nomelavoro = nomelavoro;
    this.nomepreventivo = nomepreventivo;
    this.note = note;
    this.nuovoprezzo = nuovoprezzo;
    this.oldcustomer = oldcustomer;
    this.oldcustomercheck = oldcustomercheck;
    this.pr = pr;
    this.prezzo = prezzo;
    this.prod = prod;
    this.quantita = quantita;
    this.radioGroup = radioGroup;
    this.radioGroupCliente = radioGroupCliente;
    this.scontoPreventivo = scontoPreventivo;
    this.separator0 = separator0;
    this.totalePreventivo = totalePreventivo;
    this.tr = tr;
    this.valorecellulare = valorecellulare;
    this.valorecognome = valorecognome;
    this.valoredata = valoredata;
    this.valorenome = valorenome;
    this.valorenomepreventivo = valorenomepreventivo;
    this.valorenote = valorenote;
    this.valorenuovoprezzo = valorenuovoprezzo;
    this.valoreprezzo = valoreprezzo;
    this.valorequantita = valorequantita;
  }

  /**
   * Satisfies ViewBinding by returning the same root view passed to bind, narrowed to
   * ConstraintLayout, so callers can hand it straight to setContentView or return it from a
   * fragment.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for cases with no container, for example an activity that will call
   * setContentView with getRoot.
   */
  @NonNull
  public static PreventivoOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The two-argument path therefore never
    // touches a parent, and the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, the caller must
   * supply a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static PreventivoOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when a parent is given. LayoutInflater then
    // still uses the parent to build the root's layout params, but returns the layout's own root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.preventivo_operazioni, parent, false);
    // Attaching is done by hand after inflation, so that the returned binding always wraps the
    // layout's root and never the parent container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing ID throws only after the root may already have
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the expected IDs. That view is cast to ConstraintLayout
   * at construction, so a root of another type throws ClassCastException, but only after all
   * lookups succeed.
   */
  @NonNull
  public static PreventivoOperazioniBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a lookup fails, it is still set to the failed
    // ID after the block ends, which is how the error message names the right resource.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with break, instead
    // of repeating the throw at each check. Reaching the end of the block normally means every
    // view was found.
    missingId: {
      // Each step follows the same pattern: record the ID, look it up under rootView, and break
      // out on null. For example, if add_preventivo is absent, no further lookups happen and id
      // still equals R.id.add_preventivo.
      id = R.id.add_preventivo;
      Button addPreventivo = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this ID exists below the root. The lookup is generic over
      // the target type, so an ID found on a view of the wrong class would fail at the assignment
      // with ClassCastException instead of taking this branch.
      if (addPreventivo == null) {
        break missingId;
      }

      id = R.id.aggiunto_automatico_label;
      TextView aggiuntoAutomaticoLabel = ViewBindings.findChildViewById(rootView, id);
      if (aggiuntoAutomaticoLabel == null) {
        break missingId;
      }

      // The lookups run in the same order as the constructor parameters. When several IDs are
      // missing, only the first one in this order is reported.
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

      id = R.id.data;
      TextInputLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dipendente;
      TextView dipendente = ViewBindings.findChildViewById(rootView, id);
      if (dipendente == null) {
        break missingId;
      }

      // This ID and elencoPreventivo use camel-case resource names, while neighbors such as
      // elenco_dipendenti use underscores. Each lookup must use the exact resource name, so a
      // renamed ID has to be changed both here and in the layout.
      id = R.id.elencoClienti;
      SearchableSpinner elencoClienti = ViewBindings.findChildViewById(rootView, id);
      if (elencoClienti == null) {
        break missingId;
      }

      // Unlike the two searchable lists, this lookup asks for a plain Spinner, so any Spinner
      // subclass in the layout under this ID also matches.
      id = R.id.elenco_dipendenti;
      Spinner elencoDipendenti = ViewBindings.findChildViewById(rootView, id);
      if (elencoDipendenti == null) {
        break missingId;
      }

      id = R.id.elencoPreventivo;
      SearchableSpinner elencoPreventivo = ViewBindings.findChildViewById(rootView, id);
      if (elencoPreventivo == null) {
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

      id = R.id.linearNuovoPrezzo;
      LinearLayout linearNuovoPrezzo = ViewBindings.findChildViewById(rootView, id);
      if (linearNuovoPrezzo == null) {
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

      id = R.id.listaItem;
      RecyclerView listaItem = ViewBindings.findChildViewById(rootView, id);
      if (listaItem == null) {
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

      id = R.id.nomepreventivo;
      TextInputLayout nomepreventivo = ViewBindings.findChildViewById(rootView, id);
      if (nomepreventivo == null) {
        break missingId;
      }

      id = R.id.note;
      TextInputLayout note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.nuovoprezzo;
      TextInputLayout nuovoprezzo = ViewBindings.findChildViewById(rootView, id);
      if (nuovoprezzo == null) {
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

      id = R.id.pr;
      RadioButton pr = ViewBindings.findChildViewById(rootView, id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.prezzo;
      TextInputLayout prezzo = ViewBindings.findChildViewById(rootView, id);
      if (prezzo == null) {
        break missingId;
      }

      id = R.id.prod;
      RadioButton prod = ViewBindings.findChildViewById(rootView, id);
      if (prod == null) {
        break missingId;
      }

      id = R.id.quantita;
      TextInputLayout quantita = ViewBindings.findChildViewById(rootView, id);
      if (quantita == null) {
        break missingId;
      }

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

      id = R.id.scontoPreventivo;
      CheckBox scontoPreventivo = ViewBindings.findChildViewById(rootView, id);
      if (scontoPreventivo == null) {
        break missingId;
      }

      // The separator is still required: if it is removed from the layout, bind fails even though
      // the view is only typed as View.
      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.totale_preventivo;
      TextView totalePreventivo = ViewBindings.findChildViewById(rootView, id);
      if (totalePreventivo == null) {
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

      id = R.id.valoredata;
      EditText valoredata = ViewBindings.findChildViewById(rootView, id);
      if (valoredata == null) {
        break missingId;
      }

      id = R.id.valorenome;
      EditText valorenome = ViewBindings.findChildViewById(rootView, id);
      if (valorenome == null) {
        break missingId;
      }

      id = R.id.valorenomepreventivo;
      EditText valorenomepreventivo = ViewBindings.findChildViewById(rootView, id);
      if (valorenomepreventivo == null) {
        break missingId;
      }

      id = R.id.valorenote;
      EditText valorenote = ViewBindings.findChildViewById(rootView, id);
      if (valorenote == null) {
        break missingId;
      }

      id = R.id.valorenuovoprezzo;
      EditText valorenuovoprezzo = ViewBindings.findChildViewById(rootView, id);
      if (valorenuovoprezzo == null) {
        break missingId;
      }

      id = R.id.valoreprezzo;
      EditText valoreprezzo = ViewBindings.findChildViewById(rootView, id);
      if (valoreprezzo == null) {
        break missingId;
      }

      id = R.id.valorequantita;
      EditText valorequantita = ViewBindings.findChildViewById(rootView, id);
      if (valorequantita == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView is the only
      // unchecked conversion in bind, and it throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new PreventivoOperazioniBinding((ConstraintLayout) rootView, addPreventivo,
          aggiuntoAutomaticoLabel, background, barraDipendente, barraNome, barraNomeLavoro,
          barraRadiobutton2, barraRadiobuttonclienti, cellulare, cognome, data, dipendente,
          elencoClienti, elencoDipendenti, elencoPreventivo, line0, line1, line2, linearNote,
          linearNuovoPrezzo, linearPrezzoData, linearPrezzoDurata, listaItem, newcustomer,
          newcustomercheck, nome, nomelavoro, nomepreventivo, note, nuovoprezzo, oldcustomer,
          oldcustomercheck, pr, prezzo, prod, quantita, radioGroup, radioGroupCliente,
          scontoPreventivo, separator0, totalePreventivo, tr, valorecellulare, valorecognome,
          valoredata, valorenome, valorenomepreventivo, valorenote, valorenuovoprezzo, valoreprezzo,
          valorequantita);
    }
    // Turns the numeric ID of the failed lookup into its full resource name through the root's
    // Resources. The message then identifies the view by name rather than by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is surfaced as an unchecked NullPointerException carrying that name, so a layout
    // missing any required ID fails at bind time rather than later, when a field would be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
