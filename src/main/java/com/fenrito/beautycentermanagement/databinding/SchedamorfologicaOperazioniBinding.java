/*
 * Gives direct, typed references to the thirty-eight EditText views of the
 * schedamorfologica_operazioni layout, so callers can read and write them without searching the
 * view tree again. The inflate overloads build the tree from that layout and pass its root to
 * bind. bind looks up every id in a fixed order and either builds the object or throws, naming the
 * first id it could not find. Once built, every field is final and non-null. The root handed to
 * bind must be a ConstraintLayout, and getRoot returns it for placing on screen.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;

/**
 * Binds schedamorfologica_operazioni: one required field for each view with an id, found under the root.
 */
public final class SchedamorfologicaOperazioniBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the live view, not a copy of its text, so getText reads what is shown
   * now and setText changes the screen; the fields are assigned once in the constructor and cannot
   * be replaced.
   */
  @NonNull
  public final EditText noteparticolarivalore;

  @NonNull
  public final EditText rispostaAddomeInferiore;

  @NonNull
  public final EditText rispostaAddomeSuperiore;

  @NonNull
  public final EditText rispostaAvambraccio;

  @NonNull
  public final EditText rispostaBraccio;

  @NonNull
  public final EditText rispostaCapelli;

  @NonNull
  public final EditText rispostaCaviglia;

  @NonNull
  public final EditText rispostaCollo;

  @NonNull
  public final EditText rispostaDitaMano;

  @NonNull
  public final EditText rispostaDitaPiede;

  @NonNull
  public final EditText rispostaFronte;

  @NonNull
  public final EditText rispostaGambaInferiore;

  @NonNull
  public final EditText rispostaGambaSuperiore;

  @NonNull
  public final EditText rispostaGinocchio;

  @NonNull
  public final EditText rispostaGluteo;

  @NonNull
  public final EditText rispostaGuance;

  @NonNull
  public final EditText rispostaInguine;

  @NonNull
  public final EditText rispostaLabbra;

  @NonNull
  public final EditText rispostaMano;

  /**
   * The five numbered fields are separate views with separate ids, not an array; supporting a
   * sixth means adding a field, a constructor parameter, an assignment, a lookup in bind and an
   * argument in its return.
   */
  @NonNull
  public final EditText rispostaMisurazione1;

  @NonNull
  public final EditText rispostaMisurazione2;

  @NonNull
  public final EditText rispostaMisurazione3;

  @NonNull
  public final EditText rispostaMisurazione4;

  @NonNull
  public final EditText rispostaMisurazione5;

  @NonNull
  public final EditText rispostaNaso;

  @NonNull
  public final EditText rispostaOcchi;

  @NonNull
  public final EditText rispostaOmbelico;

  @NonNull
  public final EditText rispostaOrecchia;

  @NonNull
  public final EditText rispostaPetto;

  @NonNull
  public final EditText rispostaPiede;

  @NonNull
  public final EditText rispostaSchienaInferiore;

  @NonNull
  public final EditText rispostaSchienaSuperiore;

  @NonNull
  public final EditText rispostaSeno;

  @NonNull
  public final EditText rispostaSopracciglia;

  @NonNull
  public final EditText rispostaSpalla;

  /**
   * The last three fields come after every risposta field because fields and lookups follow the
   * same order as their id names; that order decides which id the error reports when several are
   * absent.
   */
  @NonNull
  public final EditText valorecognome;

  @NonNull
  public final EditText valoredatanascita;

  @NonNull
  public final EditText valorenome;

  /**
   * Private, so instances come only from bind. All thirty-eight view parameters share the type
   * EditText, so the call in bind must pass them in exactly this order; swapping two still
   * compiles but binds each field to the other's view.
   */
  private SchedamorfologicaOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText noteparticolarivalore,
      @NonNull EditText rispostaAddomeInferiore,
      @NonNull EditText rispostaAddomeSuperiore,
      @NonNull EditText rispostaAvambraccio,
      @NonNull EditText rispostaBraccio,
      @NonNull EditText rispostaCapelli,
      @NonNull EditText rispostaCaviglia,
      @NonNull EditText rispostaCollo,
      @NonNull EditText rispostaDitaMano,
      @NonNull EditText rispostaDitaPiede,
      @NonNull EditText rispostaFronte,
      @NonNull EditText rispostaGambaInferiore,
      @NonNull EditText rispostaGambaSuperiore,
      @NonNull EditText rispostaGinocchio,
      @NonNull EditText rispostaGluteo,
      @NonNull EditText rispostaGuance,
      @NonNull EditText rispostaInguine,
      @NonNull EditText rispostaLabbra,
      @NonNull EditText rispostaMano,
      @NonNull EditText rispostaMisurazione1,
      @NonNull EditText rispostaMisurazione2,
      @NonNull EditText rispostaMisurazione3,
      @NonNull EditText rispostaMisurazione4,
      @NonNull EditText rispostaMisurazione5,
      @NonNull EditText rispostaNaso,
      @NonNull EditText rispostaOcchi,
      @NonNull EditText rispostaOmbelico,
      @NonNull EditText rispostaOrecchia,
      @NonNull EditText rispostaPetto,
      @NonNull EditText rispostaPiede,
      @NonNull EditText rispostaSchienaInferiore,
      @NonNull EditText rispostaSchienaSuperiore,
      @NonNull EditText rispostaSeno,
      @NonNull EditText rispostaSopracciglia,
      @NonNull EditText rispostaSpalla,
      @NonNull EditText valorecognome,
      @NonNull EditText valoredatanascita,
      @NonNull EditText valorenome) {
    // No checks here, because bind has already rejected null for every view before calling.
    this.rootView = rootView;
    this.noteparticolarivalore = noteparticolarivalore;
    this.rispostaAddomeInferiore = rispostaAddomeInferiore;
    this.rispostaAddomeSuperiore = rispostaAddomeSuperiore;
    this.rispostaAvambraccio = rispostaAvambraccio;
    this.rispostaBraccio = rispostaBraccio;
    this.rispostaCapelli = rispostaCapelli;
    this.rispostaCaviglia = rispostaCaviglia;
    this.rispostaCollo = rispostaCollo;
    this.rispostaDitaMano = rispostaDitaMano;
    this.rispostaDitaPiede = rispostaDitaPiede;
    this.rispostaFronte = rispostaFronte;
    this.rispostaGambaInferiore = rispostaGambaInferiore;
    this.rispostaGambaSuperiore = rispostaGambaSuperiore;
    this.rispostaGinocchio = rispostaGinocchio;
    this.rispostaGluteo = rispostaGluteo;
    this.rispostaGuance = rispostaGuance;
    this.rispostaInguine = rispostaInguine;
    this.rispostaLabbra = rispostaLabbra;
    this.rispostaMano = rispostaMano;
    this.rispostaMisurazione1 = rispostaMisurazione1;
    this.rispostaMisurazione2 = rispostaMisurazione2;
    this.rispostaMisurazione3 = rispostaMisurazione3;
    this.rispostaMisurazione4 = rispostaMisurazione4;
    this.rispostaMisurazione5 = rispostaMisurazione5;
    this.rispostaNaso = rispostaNaso;
    this.rispostaOcchi = rispostaOcchi;
    this.rispostaOmbelico = rispostaOmbelico;
    this.rispostaOrecchia = rispostaOrecchia;
    this.rispostaPetto = rispostaPetto;
    this.rispostaPiede = rispostaPiede;
    this.rispostaSchienaInferiore = rispostaSchienaInferiore;
    this.rispostaSchienaSuperiore = rispostaSchienaSuperiore;
    this.rispostaSeno = rispostaSeno;
    this.rispostaSopracciglia = rispostaSopracciglia;
    this.rispostaSpalla = rispostaSpalla;
    this.valorecognome = valorecognome;
    this.valoredatanascita = valoredatanascita;
    this.valorenome = valorenome;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the layout
   * class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; with no parent, the root's layout_ attributes
   * are not turned into layout params, so whichever container later adds the view supplies its
   * own.
   */
  @NonNull
  public static SchedamorfologicaOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static SchedamorfologicaOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because attaching through inflate would return the
    // parent rather than the layout root and bind would then search the wrong view; the parent is
    // still passed so the root's layout_ attributes become layout params for that parent type.
    View root = inflater.inflate(R.layout.schedamorfologica_operazioni, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the view stays added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves views inflated elsewhere, as long as they come from this layout; a root of any
   * class other than ConstraintLayout passes every lookup and then fails with ClassCastException
   * at the cast in the return.
   */
  @NonNull
  public static SchedamorfologicaOperazioniBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the one that failed,
    // which the error message below reports.
    int id;
    // Labelled block: each failed lookup breaks out of it to the error path, and the only exit
    // without a break is the return at its end, so reaching the code after it always means a
    // missing view.
    missingId: {
      id = R.id.noteparticolarivalore;
      // findChildViewById searches the views under rootView for this id; its generic result is
      // cast to EditText on assignment, so a view of another class with this id throws
      // ClassCastException here rather than returning null.
      EditText noteparticolarivalore = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under the root carries this id; the block is left at once, so later ids
      // are not searched.
      if (noteparticolarivalore == null) {
        break missingId;
      }

      id = R.id.rispostaAddomeInferiore;
      EditText rispostaAddomeInferiore = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAddomeInferiore == null) {
        break missingId;
      }

      id = R.id.rispostaAddomeSuperiore;
      EditText rispostaAddomeSuperiore = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAddomeSuperiore == null) {
        break missingId;
      }

      id = R.id.rispostaAvambraccio;
      EditText rispostaAvambraccio = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAvambraccio == null) {
        break missingId;
      }

      id = R.id.rispostaBraccio;
      EditText rispostaBraccio = ViewBindings.findChildViewById(rootView, id);
      if (rispostaBraccio == null) {
        break missingId;
      }

      id = R.id.rispostaCapelli;
      EditText rispostaCapelli = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCapelli == null) {
        break missingId;
      }

      id = R.id.rispostaCaviglia;
      EditText rispostaCaviglia = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCaviglia == null) {
        break missingId;
      }

      id = R.id.rispostaCollo;
      EditText rispostaCollo = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCollo == null) {
        break missingId;
      }

      id = R.id.rispostaDitaMano;
      EditText rispostaDitaMano = ViewBindings.findChildViewById(rootView, id);
      if (rispostaDitaMano == null) {
        break missingId;
      }

      id = R.id.rispostaDitaPiede;
      EditText rispostaDitaPiede = ViewBindings.findChildViewById(rootView, id);
      if (rispostaDitaPiede == null) {
        break missingId;
      }

      id = R.id.rispostaFronte;
      EditText rispostaFronte = ViewBindings.findChildViewById(rootView, id);
      if (rispostaFronte == null) {
        break missingId;
      }

      id = R.id.rispostaGambaInferiore;
      EditText rispostaGambaInferiore = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGambaInferiore == null) {
        break missingId;
      }

      id = R.id.rispostaGambaSuperiore;
      EditText rispostaGambaSuperiore = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGambaSuperiore == null) {
        break missingId;
      }

      id = R.id.rispostaGinocchio;
      EditText rispostaGinocchio = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGinocchio == null) {
        break missingId;
      }

      id = R.id.rispostaGluteo;
      EditText rispostaGluteo = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGluteo == null) {
        break missingId;
      }

      id = R.id.rispostaGuance;
      EditText rispostaGuance = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGuance == null) {
        break missingId;
      }

      id = R.id.rispostaInguine;
      EditText rispostaInguine = ViewBindings.findChildViewById(rootView, id);
      if (rispostaInguine == null) {
        break missingId;
      }

      id = R.id.rispostaLabbra;
      EditText rispostaLabbra = ViewBindings.findChildViewById(rootView, id);
      if (rispostaLabbra == null) {
        break missingId;
      }

      id = R.id.rispostaMano;
      EditText rispostaMano = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMano == null) {
        break missingId;
      }

      // Example: if rispostaMisurazione3 is absent, id holds its value when the break runs, and
      // the message names it even when later ids such as valorenome are missing too.
      id = R.id.rispostaMisurazione1;
      EditText rispostaMisurazione1 = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMisurazione1 == null) {
        break missingId;
      }

      id = R.id.rispostaMisurazione2;
      EditText rispostaMisurazione2 = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMisurazione2 == null) {
        break missingId;
      }

      id = R.id.rispostaMisurazione3;
      EditText rispostaMisurazione3 = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMisurazione3 == null) {
        break missingId;
      }

      id = R.id.rispostaMisurazione4;
      EditText rispostaMisurazione4 = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMisurazione4 == null) {
        break missingId;
      }

      id = R.id.rispostaMisurazione5;
      EditText rispostaMisurazione5 = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMisurazione5 == null) {
        break missingId;
      }

      id = R.id.rispostaNaso;
      EditText rispostaNaso = ViewBindings.findChildViewById(rootView, id);
      if (rispostaNaso == null) {
        break missingId;
      }

      id = R.id.rispostaOcchi;
      EditText rispostaOcchi = ViewBindings.findChildViewById(rootView, id);
      if (rispostaOcchi == null) {
        break missingId;
      }

      id = R.id.rispostaOmbelico;
      EditText rispostaOmbelico = ViewBindings.findChildViewById(rootView, id);
      if (rispostaOmbelico == null) {
        break missingId;
      }

      id = R.id.rispostaOrecchia;
      EditText rispostaOrecchia = ViewBindings.findChildViewById(rootView, id);
      if (rispostaOrecchia == null) {
        break missingId;
      }

      id = R.id.rispostaPetto;
      EditText rispostaPetto = ViewBindings.findChildViewById(rootView, id);
      if (rispostaPetto == null) {
        break missingId;
      }

      id = R.id.rispostaPiede;
      EditText rispostaPiede = ViewBindings.findChildViewById(rootView, id);
      if (rispostaPiede == null) {
        break missingId;
      }

      id = R.id.rispostaSchienaInferiore;
      EditText rispostaSchienaInferiore = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSchienaInferiore == null) {
        break missingId;
      }

      id = R.id.rispostaSchienaSuperiore;
      EditText rispostaSchienaSuperiore = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSchienaSuperiore == null) {
        break missingId;
      }

      id = R.id.rispostaSeno;
      EditText rispostaSeno = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSeno == null) {
        break missingId;
      }

      id = R.id.rispostaSopracciglia;
      EditText rispostaSopracciglia = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSopracciglia == null) {
        break missingId;
      }

      id = R.id.rispostaSpalla;
      EditText rispostaSpalla = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSpalla == null) {
        break missingId;
      }

      id = R.id.valorecognome;
      EditText valorecognome = ViewBindings.findChildViewById(rootView, id);
      if (valorecognome == null) {
        break missingId;
      }

      id = R.id.valoredatanascita;
      EditText valoredatanascita = ViewBindings.findChildViewById(rootView, id);
      if (valoredatanascita == null) {
        break missingId;
      }

      // Last of the thirty-eight lookups; passing this check means every field has a non-null
      // view.
      id = R.id.valorenome;
      EditText valorenome = ViewBindings.findChildViewById(rootView, id);
      if (valorenome == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, and the argument list repeats the
      // constructor's order exactly.
      return new SchedamorfologicaOperazioniBinding((ConstraintLayout) rootView, noteparticolarivalore, rispostaAddomeInferiore, rispostaAddomeSuperiore, rispostaAvambraccio, rispostaBraccio, rispostaCapelli, rispostaCaviglia, rispostaCollo, rispostaDitaMano, rispostaDitaPiede, rispostaFronte, rispostaGambaInferiore, rispostaGambaSuperiore, rispostaGinocchio, rispostaGluteo, rispostaGuance, rispostaInguine, rispostaLabbra, rispostaMano, rispostaMisurazione1, rispostaMisurazione2, rispostaMisurazione3, rispostaMisurazione4, rispostaMisurazione5, rispostaNaso, rispostaOcchi, rispostaOmbelico, rispostaOrecchia, rispostaPetto, rispostaPiede, rispostaSchienaInferiore, rispostaSchienaSuperiore, rispostaSeno, rispostaSopracciglia, rispostaSpalla, valorecognome, valoredatanascita, valorenome);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // something like id/rispostaNaso. The local variable can reuse the label's name because Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a missing view, so no partly filled binding object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
