/*
 * Gives typed access to the child views of the layout R.layout.preventivo_cliente_operazioni. Both
 * inflate overloads turn the layout into a view tree and pass its root to bind. bind looks up
 * every required child by id and calls the private constructor only once all of them are found. It
 * throws NullPointerException naming the first id it cannot find, so no instance is ever built
 * with a child missing. All fields are final and set once in the constructor, and getRoot hands
 * back the same root view that bind searched.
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
 * Instances come only from bind, so each holds the root and one reference per required child found
 * under it. The class keeps no other state and does no work on the views after construction.
 */
public final class PreventivoClienteOperazioniBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout. getRoot returns it, so it must be
   * the layout's top-level view and not one of its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addPreventivo;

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
  public final TextInputLayout cellulare;

  @NonNull
  public final TextInputLayout cognome;

  @NonNull
  public final TextInputLayout data;

  @NonNull
  public final TextView dipendente;

  @NonNull
  public final Spinner elencoDipendenti;

  /**
   * Typed as the library's SearchableSpinner rather than the plain Spinner used for
   * elencoDipendenti, so the library's own methods are reachable without a cast.
   */
  @NonNull
  public final SearchableSpinner elencoPreventivo;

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
   * Only the reference is bound here; no adapter or layout manager is set, so the caller must
   * attach both before the list shows anything.
   */
  @NonNull
  public final RecyclerView listaItem;

  @NonNull
  public final RelativeLayout newcustomer;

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

  /**
   * pr, prod and tr are bound one by one, apart from radioGroup. Whether they are checked together
   * as a group depends on where they sit in the layout tree, not on anything here.
   */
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
  public final CheckBox scontoPreventivo;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator0;

  @NonNull
  public final TextView totalePreventivo;

  @NonNull
  public final RadioButton tr;

  /**
   * The valore* EditText fields are bound separately from the TextInputLayout fields with the same
   * base names, such as cellulare. This class does not link the two, so callers read text from the
   * EditText fields.
   */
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

  private PreventivoClienteOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addPreventivo, @NonNull ConstraintLayout background,
      @NonNull LinearLayout barraDipendente, @NonNull LinearLayout barraNome,
      @NonNull LinearLayout barraNomeLavoro, @NonNull LinearLayout barraRadiobutton2,
      @NonNull TextInputLayout cellulare, @NonNull TextInputLayout cognome,
      @NonNull TextInputLayout data, @NonNull TextView dipendente, @NonNull Spinner elencoDipendenti,
      @NonNull SearchableSpinner elencoPreventivo, @NonNull LinearLayout line1,
      @NonNull LinearLayout line2, @NonNull LinearLayout linearNote,
      @NonNull LinearLayout linearNuovoPrezzo, @NonNull LinearLayout linearPrezzoData,
      @NonNull LinearLayout linearPrezzoDurata, @NonNull RecyclerView listaItem,
      @NonNull RelativeLayout newcustomer, @NonNull TextInputLayout nome,
      @NonNull TextView nomelavoro, @NonNull TextInputLayout nomepreventivo,
      @NonNull TextInputLayout note, @NonNull TextInputLayout nuovoprezzo, @NonNull RadioButton pr,
      @NonNull TextInputLayout prezzo, @NonNull RadioButton prod,
      @NonNull TextInputLayout quantita, @NonNull RadioGroup radioGroup,
      @NonNull CheckBox scontoPreventivo, @NonNull View separator0,
      @NonNull TextView totalePreventivo, @NonNull RadioButton tr,
      @NonNull EditText valorecellulare, @NonNull EditText valorecognome,
      @NonNull EditText valoredata, @NonNull EditText valorenome,
      @NonNull EditText valorenomepreventivo, @NonNull EditText valorenote,
      @NonNull EditText valorenuovoprezzo, @NonNull EditText valoreprezzo,
      @NonNull EditText valorequantita) {
    this.rootView = rootView;
    this.addPreventivo = addPreventivo;
    this.background = background;
    this.barraDipendente = barraDipendente;
    this.barraNome = barraNome;
    this.barraNomeLavoro = barraNomeLavoro;
    this.barraRadiobutton2 = barraRadiobutton2;
    this.cellulare = cellulare;
    this.cognome = cognome;
    this.data = data;
    this.dipendente = dipendente;
    this.elencoDipendenti = elencoDipendenti;
    this.elencoPreventivo = elencoPreventivo;
    this.line1 = line1;
    this.line2 = line2;
    this.linearNote = linearNote;
    this.linearNuovoPrezzo = linearNuovoPrezzo;
    this.linearPrezzoData = linearPrezzoData;
    this.linearPrezzoDurata = linearPrezzoDurata;
    this.listaItem = listaItem;
    this.newcustomer = newcustomer;
    this.nome = nome;
    this.nomelavoro = nomelavoro;
    this.nomepreventivo = nomepreventivo;
    this.note = note;
    this.nuovoprezzo = nuovoprezzo;
    this.pr = pr;
    this.prezzo = prezzo;
    this.prod = prod;
    this.quantita = quantita;
    this.radioGroup = radioGroup;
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
   * Returns the stored root, not a new inflation. After inflate with attachToParent true, this is
   * the same view that was already added to parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent is used for the root's layout parameters and the
   * returned root is detached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static PreventivoClienteOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, because with true
   * LayoutInflater.inflate would return the parent instead of the layout root, and bind needs the
   * root. parent is still passed so the root's layout parameters come from it. When attachToParent
   * is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static PreventivoClienteOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preventivo_cliente_operazioni, parent, false);
    // The root is added to parent before bind runs, so the view is already in parent's hierarchy
    // when the lookups happen.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, since every id is searched for beneath it. Each
   * lookup is checked for null in the fixed order below. The result is either a complete binding
   * or an exception, never a binding with some fields missing.
   */
  @NonNull
  public static PreventivoClienteOperazioniBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from any null check jumps past the return at the end of this block straight to the
    // error path. Reaching the code after the block therefore always means a lookup failed.
    missingId: {
      // The order of the lookups decides which id gets reported. For example, if add_preventivo
      // and background were both absent, only add_preventivo would appear in the message, because
      // the check stops at the first miss.
      id = R.id.add_preventivo;
      Button addPreventivo = ViewBindings.findChildViewById(rootView, id);
      if (addPreventivo == null) {
        break missingId;
      }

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

      id = R.id.elenco_dipendenti;
      Spinner elencoDipendenti = ViewBindings.findChildViewById(rootView, id);
      if (elencoDipendenti == null) {
        break missingId;
      }

      // The resource name elencoPreventivo is in camelCase while most ids here use underscores.
      // Renaming the id in the layout also means changing this reference to R.id.
      id = R.id.elencoPreventivo;
      SearchableSpinner elencoPreventivo = ViewBindings.findChildViewById(rootView, id);
      if (elencoPreventivo == null) {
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

      id = R.id.scontoPreventivo;
      CheckBox scontoPreventivo = ViewBindings.findChildViewById(rootView, id);
      if (scontoPreventivo == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class with this id passes the check.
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

      // This is the last required lookup. A new required child would need its own block, a new
      // field and a new constructor parameter in the matching position.
      id = R.id.valorequantita;
      EditText valorequantita = ViewBindings.findChildViewById(rootView, id);
      if (valorequantita == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast to ConstraintLayout
      // happens only at this point, after all the lookups, so a root of any other type throws
      // ClassCastException here instead of a missing-view error.
      return new PreventivoClienteOperazioniBinding((ConstraintLayout) rootView, addPreventivo,
          background, barraDipendente, barraNome, barraNomeLavoro, barraRadiobutton2, cellulare,
          cognome, data, dipendente, elencoDipendenti, elencoPreventivo, line1, line2, linearNote,
          linearNuovoPrezzo, linearPrezzoData, linearPrezzoDurata, listaItem, newcustomer, nome,
          nomelavoro, nomepreventivo, note, nuovoprezzo, pr, prezzo, prod, quantita, radioGroup,
          scontoPreventivo, separator0, totalePreventivo, tr, valorecellulare, valorecognome,
          valoredata, valorenome, valorenomepreventivo, valorenote, valorenuovoprezzo, valoreprezzo,
          valorequantita);
    }
    // getResourceName returns the full package:type/entry form of the id. For example, if the note
    // lookup failed, the text would read "Missing required view with ID: <package>:id/note". This
    // makes the message name the missing view rather than show a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers that want to handle a layout
    // without these views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
