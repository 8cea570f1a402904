/*
 * Wraps the schedacliente_operazioni layout in a binding whose 46 public fields, one EditText, 42
 * Spinners and three TextViews, are resolved once and then held for the life of the object. Either
 * inflate overload creates the view tree and passes it to bind; bind looks the ids up one after
 * another in a fixed order, and only when every lookup succeeds does it call the private
 * constructor. A single absent view aborts the whole binding with an exception naming that view's
 * id, so no partially filled instance can exist.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;

/**
 * Binds schedacliente_operazioni: one required field for each view with an id, found under the root.
 */
public final class SchedaclienteOperazioniBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; its ConstraintLayout type is what the cast in
   * bind relies on.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one EditText in the binding and the first id bind checks, so a layout lacking it fails
   * before any Spinner is looked up.
   */
  @NonNull
  public final EditText noteparticolarivalore;

  /**
   * The 42 Spinner fields follow in alphabetical order of their ids, the same order used by the
   * constructor parameters, the assignments and the lookups in bind; keeping that order when
   * adding a field makes the long argument list easier to match.
   */
  @NonNull
  public final Spinner rispostaAlcolici;

  @NonNull
  public final Spinner rispostaAlimentazioneBilanciata;

  @NonNull
  public final Spinner rispostaAllergieIntolleranze;

  @NonNull
  public final Spinner rispostaAltezza;

  @NonNull
  public final Spinner rispostaAnticoncezionale;

  @NonNull
  public final Spinner rispostaCaffe;

  @NonNull
  public final Spinner rispostaCapillari;

  @NonNull
  public final Spinner rispostaCicloRegolare;

  @NonNull
  public final Spinner rispostaContratturaMuscolare;

  @NonNull
  public final Spinner rispostaCosmetici;

  @NonNull
  public final Spinner rispostaCromiaPelle;

  @NonNull
  public final Spinner rispostaDolci;

  @NonNull
  public final Spinner rispostaDoloriArticolari;

  @NonNull
  public final Spinner rispostaFarmaciAssunzione;

  @NonNull
  public final Spinner rispostaFuma;

  @NonNull
  public final Spinner rispostaGambeGonfie;

  @NonNull
  public final Spinner rispostaGravidanze;

  @NonNull
  public final Spinner rispostaInsonnia;

  @NonNull
  public final Spinner rispostaIpertiroidismo;

  @NonNull
  public final Spinner rispostaLampadeSolari;

  @NonNull
  public final Spinner rispostaLavoro;

  @NonNull
  public final Spinner rispostaLenta;

  @NonNull
  public final Spinner rispostaLitriAcqua;

  @NonNull
  public final Spinner rispostaMalDiTesta;

  @NonNull
  public final Spinner rispostaManiPiedi;

  @NonNull
  public final Spinner rispostaMenopausa;

  @NonNull
  public final Spinner rispostaOsservazioniSchiena;

  @NonNull
  public final Spinner rispostaOsservazioniSpalle;

  @NonNull
  public final Spinner rispostaPastiFuoriOrario;

  @NonNull
  public final Spinner rispostaPastiRegolari;

  @NonNull
  public final Spinner rispostaPeso;

  @NonNull
  public final Spinner rispostaPiediPiatti;

  @NonNull
  public final Spinner rispostaProblemiColonna;

  @NonNull
  public final Spinner rispostaProblemiSalute;

  @NonNull
  public final Spinner rispostaRecentiOperazioni;

  @NonNull
  public final Spinner rispostaSalse;

  @NonNull
  public final Spinner rispostaSport;

  @NonNull
  public final Spinner rispostaStileVita;

  @NonNull
  public final Spinner rispostaStipsi;

  @NonNull
  public final Spinner rispostaStruttura;

  @NonNull
  public final Spinner rispostaTestaAvanti;

  @NonNull
  public final Spinner rispostaVarici;

  /**
   * The last three fields are typed TextView, and bind looks them up after all the Spinners, so
   * they are reported missing only when every Spinner was found.
   */
  @NonNull
  public final TextView valorecognome;

  @NonNull
  public final TextView valoredatanascita;

  @NonNull
  public final TextView valorenome;

  private SchedaclienteOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText noteparticolarivalore,
      @NonNull Spinner rispostaAlcolici,
      @NonNull Spinner rispostaAlimentazioneBilanciata,
      @NonNull Spinner rispostaAllergieIntolleranze,
      @NonNull Spinner rispostaAltezza,
      @NonNull Spinner rispostaAnticoncezionale,
      @NonNull Spinner rispostaCaffe,
      @NonNull Spinner rispostaCapillari,
      @NonNull Spinner rispostaCicloRegolare,
      @NonNull Spinner rispostaContratturaMuscolare,
      @NonNull Spinner rispostaCosmetici,
      @NonNull Spinner rispostaCromiaPelle,
      @NonNull Spinner rispostaDolci,
      @NonNull Spinner rispostaDoloriArticolari,
      @NonNull Spinner rispostaFarmaciAssunzione,
      @NonNull Spinner rispostaFuma,
      @NonNull Spinner rispostaGambeGonfie,
      @NonNull Spinner rispostaGravidanze,
      @NonNull Spinner rispostaInsonnia,
      @NonNull Spinner rispostaIpertiroidismo,
      @NonNull Spinner rispostaLampadeSolari,
      @NonNull Spinner rispostaLavoro,
      @NonNull Spinner rispostaLenta,
      @NonNull Spinner rispostaLitriAcqua,
      @NonNull Spinner rispostaMalDiTesta,
      @NonNull Spinner rispostaManiPiedi,
      @NonNull Spinner rispostaMenopausa,
      @NonNull Spinner rispostaOsservazioniSchiena,
      @NonNull Spinner rispostaOsservazioniSpalle,
      @NonNull Spinner rispostaPastiFuoriOrario,
      @NonNull Spinner rispostaPastiRegolari,
      @NonNull Spinner rispostaPeso,
      @NonNull Spinner rispostaPiediPiatti,
      @NonNull Spinner rispostaProblemiColonna,
      @NonNull Spinner rispostaProblemiSalute,
      @NonNull Spinner rispostaRecentiOperazioni,
      @NonNull Spinner rispostaSalse,
      @NonNull Spinner rispostaSport,
      @NonNull Spinner rispostaStileVita,
      @NonNull Spinner rispostaStipsi,
      @NonNull Spinner rispostaStruttura,
      @NonNull Spinner rispostaTestaAvanti,
      @NonNull Spinner rispostaVarici,
      @NonNull TextView valorecognome,
      @NonNull TextView valoredatanascita,
      @NonNull TextView valorenome) {
    // Every field is final and set exactly once here, so a binding keeps pointing at the views it
    // was built from; views from a re-inflated layout need a new binding.
    this.rootView = rootView;
    this.noteparticolarivalore = noteparticolarivalore;
    this.rispostaAlcolici = rispostaAlcolici;
    this.rispostaAlimentazioneBilanciata = rispostaAlimentazioneBilanciata;
    this.rispostaAllergieIntolleranze = rispostaAllergieIntolleranze;
    this.rispostaAltezza = rispostaAltezza;
    this.rispostaAnticoncezionale = rispostaAnticoncezionale;
    this.rispostaCaffe = rispostaCaffe;
    this.rispostaCapillari = rispostaCapillari;
    this.rispostaCicloRegolare = rispostaCicloRegolare;
    this.rispostaContratturaMuscolare = rispostaContratturaMuscolare;
    this.rispostaCosmetici = rispostaCosmetici;
    this.rispostaCromiaPelle = rispostaCromiaPelle;
    this.rispostaDolci = rispostaDolci;
    this.rispostaDoloriArticolari = rispostaDoloriArticolari;
    this.rispostaFarmaciAssunzione = rispostaFarmaciAssunzione;
    this.rispostaFuma = rispostaFuma;
    this.rispostaGambeGonfie = rispostaGambeGonfie;
    this.rispostaGravidanze = rispostaGravidanze;
    this.rispostaInsonnia = rispostaInsonnia;
    this.rispostaIpertiroidismo = rispostaIpertiroidismo;
    this.rispostaLampadeSolari = rispostaLampadeSolari;
    this.rispostaLavoro = rispostaLavoro;
    this.rispostaLenta = rispostaLenta;
    this.rispostaLitriAcqua = rispostaLitriAcqua;
    this.rispostaMalDiTesta = rispostaMalDiTesta;
    this.rispostaManiPiedi = rispostaManiPiedi;
    this.rispostaMenopausa = rispostaMenopausa;
    this.rispostaOsservazioniSchiena = rispostaOsservazioniSchiena;
    this.rispostaOsservazioniSpalle = rispostaOsservazioniSpalle;
    this.rispostaPastiFuoriOrario = rispostaPastiFuoriOrario;
    this.rispostaPastiRegolari = rispostaPastiRegolari;
    this.rispostaPeso = rispostaPeso;
    this.rispostaPiediPiatti = rispostaPiediPiatti;
    this.rispostaProblemiColonna = rispostaProblemiColonna;
    this.rispostaProblemiSalute = rispostaProblemiSalute;
    this.rispostaRecentiOperazioni = rispostaRecentiOperazioni;
    this.rispostaSalse = rispostaSalse;
    this.rispostaSport = rispostaSport;
    this.rispostaStileVita = rispostaStileVita;
    this.rispostaStipsi = rispostaStipsi;
    this.rispostaStruttura = rispostaStruttura;
    this.rispostaTestaAvanti = rispostaTestaAvanti;
    this.rispostaVarici = rispostaVarici;
    this.valorecognome = valorecognome;
    this.valoredatanascita = valoredatanascita;
    this.valorenome = valorenome;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static SchedaclienteOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedaclienteOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false makes the inflater build layout params for the root
    // from that parent yet leave it detached; attachment, if wanted, happens on the next line
    // instead.
    View root = inflater.inflate(R.layout.schedacliente_operazioni, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly;
    // the view is attached before bind runs, so a missing id still leaves it added to the parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 46 ids against rootView and returns a binding only when all are present; it can be
   * handed any view tree, not only one produced by the inflate methods here.
   */
  @NonNull
  public static SchedaclienteOperazioniBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so that, after a break, it still holds the id whose
    // lookup failed and can be turned into a name below.
    int id;
    // Leaving this block by break skips the constructor call and lands on the throw; falling off
    // its end cannot happen because its last statement returns.
    missingId: {
      id = R.id.noteparticolarivalore;
      // findChildViewById is generic, so the result is cast to EditText on assignment; a view with
      // this id but another class throws ClassCastException rather than reaching the null check.
      EditText noteparticolarivalore = ViewBindings.findChildViewById(rootView, id);
      if (noteparticolarivalore == null) {
        break missingId;
      }

      // From here the 42 Spinner lookups run in the same alphabetical order as the fields; each
      // one first overwrites id, so the error path names the view that was being searched when the
      // search failed.
      id = R.id.rispostaAlcolici;
      Spinner rispostaAlcolici = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAlcolici == null) {
        break missingId;
      }

      id = R.id.rispostaAlimentazioneBilanciata;
      Spinner rispostaAlimentazioneBilanciata = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAlimentazioneBilanciata == null) {
        break missingId;
      }

      id = R.id.rispostaAllergieIntolleranze;
      Spinner rispostaAllergieIntolleranze = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAllergieIntolleranze == null) {
        break missingId;
      }

      id = R.id.rispostaAltezza;
      Spinner rispostaAltezza = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAltezza == null) {
        break missingId;
      }

      id = R.id.rispostaAnticoncezionale;
      Spinner rispostaAnticoncezionale = ViewBindings.findChildViewById(rootView, id);
      if (rispostaAnticoncezionale == null) {
        break missingId;
      }

      id = R.id.rispostaCaffe;
      Spinner rispostaCaffe = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCaffe == null) {
        break missingId;
      }

      id = R.id.rispostaCapillari;
      Spinner rispostaCapillari = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCapillari == null) {
        break missingId;
      }

      id = R.id.rispostaCicloRegolare;
      Spinner rispostaCicloRegolare = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCicloRegolare == null) {
        break missingId;
      }

      id = R.id.rispostaContratturaMuscolare;
      Spinner rispostaContratturaMuscolare = ViewBindings.findChildViewById(rootView, id);
      if (rispostaContratturaMuscolare == null) {
        break missingId;
      }

      id = R.id.rispostaCosmetici;
      Spinner rispostaCosmetici = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCosmetici == null) {
        break missingId;
      }

      id = R.id.rispostaCromiaPelle;
      Spinner rispostaCromiaPelle = ViewBindings.findChildViewById(rootView, id);
      if (rispostaCromiaPelle == null) {
        break missingId;
      }

      id = R.id.rispostaDolci;
      Spinner rispostaDolci = ViewBindings.findChildViewById(rootView, id);
      if (rispostaDolci == null) {
        break missingId;
      }

      id = R.id.rispostaDoloriArticolari;
      Spinner rispostaDoloriArticolari = ViewBindings.findChildViewById(rootView, id);
      if (rispostaDoloriArticolari == null) {
        break missingId;
      }

      id = R.id.rispostaFarmaciAssunzione;
      Spinner rispostaFarmaciAssunzione = ViewBindings.findChildViewById(rootView, id);
      if (rispostaFarmaciAssunzione == null) {
        break missingId;
      }

      id = R.id.rispostaFuma;
      Spinner rispostaFuma = ViewBindings.findChildViewById(rootView, id);
      if (rispostaFuma == null) {
        break missingId;
      }

      id = R.id.rispostaGambeGonfie;
      Spinner rispostaGambeGonfie = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGambeGonfie == null) {
        break missingId;
      }

      id = R.id.rispostaGravidanze;
      Spinner rispostaGravidanze = ViewBindings.findChildViewById(rootView, id);
      if (rispostaGravidanze == null) {
        break missingId;
      }

      id = R.id.rispostaInsonnia;
      Spinner rispostaInsonnia = ViewBindings.findChildViewById(rootView, id);
      if (rispostaInsonnia == null) {
        break missingId;
      }

      id = R.id.rispostaIpertiroidismo;
      Spinner rispostaIpertiroidismo = ViewBindings.findChildViewById(rootView, id);
      if (rispostaIpertiroidismo == null) {
        break missingId;
      }

      id = R.id.rispostaLampadeSolari;
      Spinner rispostaLampadeSolari = ViewBindings.findChildViewById(rootView, id);
      if (rispostaLampadeSolari == null) {
        break missingId;
      }

      // Each step is the same three statements: set id, look the view up, break on null. Adding a
      // view to the binding takes one such step plus a field, an assignment, a constructor
      // parameter and a constructor argument, all in matching positions.
      id = R.id.rispostaLavoro;
      Spinner rispostaLavoro = ViewBindings.findChildViewById(rootView, id);
      if (rispostaLavoro == null) {
        break missingId;
      }

      id = R.id.rispostaLenta;
      Spinner rispostaLenta = ViewBindings.findChildViewById(rootView, id);
      if (rispostaLenta == null) {
        break missingId;
      }

      id = R.id.rispostaLitriAcqua;
      Spinner rispostaLitriAcqua = ViewBindings.findChildViewById(rootView, id);
      if (rispostaLitriAcqua == null) {
        break missingId;
      }

      id = R.id.rispostaMalDiTesta;
      Spinner rispostaMalDiTesta = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMalDiTesta == null) {
        break missingId;
      }

      id = R.id.rispostaManiPiedi;
      Spinner rispostaManiPiedi = ViewBindings.findChildViewById(rootView, id);
      if (rispostaManiPiedi == null) {
        break missingId;
      }

      id = R.id.rispostaMenopausa;
      Spinner rispostaMenopausa = ViewBindings.findChildViewById(rootView, id);
      if (rispostaMenopausa == null) {
        break missingId;
      }

      id = R.id.rispostaOsservazioniSchiena;
      Spinner rispostaOsservazioniSchiena = ViewBindings.findChildViewById(rootView, id);
      if (rispostaOsservazioniSchiena == null) {
        break missingId;
      }

      id = R.id.rispostaOsservazioniSpalle;
      Spinner rispostaOsservazioniSpalle = ViewBindings.findChildViewById(rootView, id);
      if (rispostaOsservazioniSpalle == null) {
        break missingId;
      }

      id = R.id.rispostaPastiFuoriOrario;
      Spinner rispostaPastiFuoriOrario = ViewBindings.findChildViewById(rootView, id);
      if (rispostaPastiFuoriOrario == null) {
        break missingId;
      }

      id = R.id.rispostaPastiRegolari;
      Spinner rispostaPastiRegolari = ViewBindings.findChildViewById(rootView, id);
      if (rispostaPastiRegolari == null) {
        break missingId;
      }

      // Worked case: if the layout has no rispostaPeso view, every lookup up to
      // rispostaPastiRegolari succeeds, id is set to rispostaPeso's id, the lookup yields null and
      // the break carries that id to the throw; nothing after this step is checked.
      id = R.id.rispostaPeso;
      Spinner rispostaPeso = ViewBindings.findChildViewById(rootView, id);
      if (rispostaPeso == null) {
        break missingId;
      }

      id = R.id.rispostaPiediPiatti;
      Spinner rispostaPiediPiatti = ViewBindings.findChildViewById(rootView, id);
      if (rispostaPiediPiatti == null) {
        break missingId;
      }

      id = R.id.rispostaProblemiColonna;
      Spinner rispostaProblemiColonna = ViewBindings.findChildViewById(rootView, id);
      if (rispostaProblemiColonna == null) {
        break missingId;
      }

      id = R.id.rispostaProblemiSalute;
      Spinner rispostaProblemiSalute = ViewBindings.findChildViewById(rootView, id);
      if (rispostaProblemiSalute == null) {
        break missingId;
      }

      id = R.id.rispostaRecentiOperazioni;
      Spinner rispostaRecentiOperazioni = ViewBindings.findChildViewById(rootView, id);
      if (rispostaRecentiOperazioni == null) {
        break missingId;
      }

      id = R.id.rispostaSalse;
      Spinner rispostaSalse = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSalse == null) {
        break missingId;
      }

      id = R.id.rispostaSport;
      Spinner rispostaSport = ViewBindings.findChildViewById(rootView, id);
      if (rispostaSport == null) {
        break missingId;
      }

      id = R.id.rispostaStileVita;
      Spinner rispostaStileVita = ViewBindings.findChildViewById(rootView, id);
      if (rispostaStileVita == null) {
        break missingId;
      }

      id = R.id.rispostaStipsi;
      Spinner rispostaStipsi = ViewBindings.findChildViewById(rootView, id);
      if (rispostaStipsi == null) {
        break missingId;
      }

      id = R.id.rispostaStruttura;
      Spinner rispostaStruttura = ViewBindings.findChildViewById(rootView, id);
      if (rispostaStruttura == null) {
        break missingId;
      }

      id = R.id.rispostaTestaAvanti;
      Spinner rispostaTestaAvanti = ViewBindings.findChildViewById(rootView, id);
      if (rispostaTestaAvanti == null) {
        break missingId;
      }

      // Last Spinner lookup; once it passes, only the three TextViews remain before the binding
      // can be built.
      id = R.id.rispostaVarici;
      Spinner rispostaVarici = ViewBindings.findChildViewById(rootView, id);
      if (rispostaVarici == null) {
        break missingId;
      }

      // The TextView lookups come last; a view with this id that is really an EditText is
      // accepted, since EditText is a subclass of TextView.
      id = R.id.valorecognome;
      TextView valorecognome = ViewBindings.findChildViewById(rootView, id);
      if (valorecognome == null) {
        break missingId;
      }

      // Order only affects the message: with both valoredatanascita and valorenome absent, the
      // exception names valoredatanascita, the first one reached.
      id = R.id.valoredatanascita;
      TextView valoredatanascita = ViewBindings.findChildViewById(rootView, id);
      if (valoredatanascita == null) {
        break missingId;
      }

      // Final lookup; on success control falls through to the constructor call.
      id = R.id.valorenome;
      TextView valorenome = ViewBindings.findChildViewById(rootView, id);
      if (valorenome == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout and throws ClassCastException
      // otherwise. Arguments must follow the constructor's parameter order exactly, for the reason
      // given at the constructor.
      return new SchedaclienteOperazioniBinding((ConstraintLayout) rootView, noteparticolarivalore, rispostaAlcolici, rispostaAlimentazioneBilanciata, rispostaAllergieIntolleranze, rispostaAltezza, rispostaAnticoncezionale, rispostaCaffe, rispostaCapillari, rispostaCicloRegolare, rispostaContratturaMuscolare, rispostaCosmetici, rispostaCromiaPelle, rispostaDolci, rispostaDoloriArticolari, rispostaFarmaciAssunzione, rispostaFuma, rispostaGambeGonfie, rispostaGravidanze, rispostaInsonnia, rispostaIpertiroidismo, rispostaLampadeSolari, rispostaLavoro, rispostaLenta, rispostaLitriAcqua, rispostaMalDiTesta, rispostaManiPiedi, rispostaMenopausa, rispostaOsservazioniSchiena, rispostaOsservazioniSpalle, rispostaPastiFuoriOrario, rispostaPastiRegolari, rispostaPeso, rispostaPiediPiatti, rispostaProblemiColonna, rispostaProblemiSalute, rispostaRecentiOperazioni, rispostaSalse, rispostaSport, rispostaStileVita, rispostaStipsi, rispostaStruttura, rispostaTestaAvanti, rispostaVarici, valorecognome, valoredatanascita, valorenome);
    }
    // Reached only through a break. getResourceName gives the full name in package:type/entry
    // form, for example one ending in id/rispostaPeso in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so code that inflates this layout gets an
    // unchecked exception, not a null binding, when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
