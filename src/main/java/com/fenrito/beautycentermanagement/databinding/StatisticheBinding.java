/*
 * Holds typed references to the views of the R.layout.statistiche layout, so callers reach them as
 * fields instead of looking each one up. inflate builds the view tree from that layout, can add it
 * to a parent, and then hands the root to bind. bind fetches each child view by resource id in a
 * fixed order. Only when every lookup succeeds does it pass them all to the private constructor,
 * which stores them in public final fields. A missing view stops binding with a
 * NullPointerException that names the first id not found, so a half-filled binding is never
 * returned. getRoot gives back the root ConstraintLayout that bind was given.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

/**
 * Implements ViewBinding, so an instance can be passed wherever that interface is expected. The
 * constructor is private, so inflate and bind are the only ways to get one. An instance holds view
 * references and nothing else, so it keeps the whole view tree reachable for as long as something
 * holds the binding.
 */
public final class StatisticheBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as ConstraintLayout because bind casts
   * the root it receives. bind never looks this view up or checks it inside the labeled block, so
   * it is the one field with no null check there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PieChart found under R.id.age_chart. bind checks it first, so if it is missing it is reported
   * before any other missing view.
   */
  @NonNull
  public final PieChart ageChart;

  /**
   * TextView bound to R.id.appuntamentitotali. When a field name has no capitals, it is identical
   * to its id.
   */
  @NonNull
  public final TextView appuntamentitotali;

  /**
   * ConstraintLayout looked up under R.id.background. It is a separate view from rootView, which
   * bind takes as given rather than finding by id.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * First of the LinearLayout fields whose ids begin with barra_. bind maps each camel-case field
   * name to a snake-case id, e.g. barraAppuntamentitotali to R.id.barra_appuntamentitotali.
   */
  @NonNull
  public final LinearLayout barraAppuntamentitotali;

  @NonNull
  public final LinearLayout barraBuonitotali;

  @NonNull
  public final LinearLayout barraBuonitotalivenduti;

  @NonNull
  public final LinearLayout barraBuonopiuvenduto;

  @NonNull
  public final LinearLayout barraDipendentitotali;

  @NonNull
  public final LinearLayout barraFatturetotali;

  @NonNull
  public final LinearLayout barraFidelity;

  @NonNull
  public final LinearLayout barraFornitoritotali;

  @NonNull
  public final LinearLayout barraIncassitotali;

  @NonNull
  public final LinearLayout barraLavoritotali;

  /**
   * The three barra_migliorcliente ids end in 1, 2 and 3, and bind checks them in that order. If
   * several are absent, the lowest-numbered one is the one named in the exception.
   */
  @NonNull
  public final LinearLayout barraMigliorcliente1;

  @NonNull
  public final LinearLayout barraMigliorcliente2;

  @NonNull
  public final LinearLayout barraMigliorcliente3;

  @NonNull
  public final LinearLayout barraPreventivitotali;

  @NonNull
  public final LinearLayout barraProdottitotali;

  @NonNull
  public final LinearLayout barraProdottitotalivenduti;

  @NonNull
  public final LinearLayout barraProdottopiuvenduto;

  @NonNull
  public final LinearLayout barraPromozionepiuvenduto;

  @NonNull
  public final LinearLayout barraPromozionitotali;

  @NonNull
  public final LinearLayout barraPromozionitotalieffettuati;

  @NonNull
  public final LinearLayout barraSctotali;

  @NonNull
  public final LinearLayout barraSmtotali;

  @NonNull
  public final LinearLayout barraSpesetotali;

  @NonNull
  public final LinearLayout barraTrattamentitotali;

  @NonNull
  public final LinearLayout barraTrattamentitotalieffettuati;

  @NonNull
  public final LinearLayout barraTrattamentopiuvenduto;

  @NonNull
  public final LinearLayout barraUtentitotali;

  /**
   * Bound to R.id.barra_valorefatturetotali. Like every barra field it is held only as a
   * LinearLayout, so code that needs a more specific type must cast it.
   */
  @NonNull
  public final LinearLayout barraValorefatturetotali;

  @NonNull
  public final LinearLayout barraValorepreventivitotali;

  @NonNull
  public final LinearLayout barraValorespesetotali;

  /**
   * TextView under R.id.buonitotali. bind checks it right after the last barra_ lookup.
   */
  @NonNull
  public final TextView buonitotali;

  @NonNull
  public final TextView buonitotalivenduti;

  @NonNull
  public final TextView buonopiuvenduto;

  /**
   * MaterialCardView looked up under R.id.card_view_dati1. If the layout declared another view
   * class under that id, the assignment in bind would fail with ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final MaterialCardView cardViewDati1;

  @NonNull
  public final MaterialCardView cardViewDati2;

  @NonNull
  public final MaterialCardView cardViewDati3;

  /**
   * Although its id starts with card_view like the three fields above, bind stores this view as a
   * ConstraintLayout, not a MaterialCardView.
   */
  @NonNull
  public final ConstraintLayout cardViewRicerca;

  /**
   * chart0, chart1 and chart2 are ConstraintLayouts bound to ids of the same names. They are
   * separate from the PieChart fields, whose ids end in _chart.
   */
  @NonNull
  public final ConstraintLayout chart0;

  @NonNull
  public final ConstraintLayout chart1;

  @NonNull
  public final ConstraintLayout chart2;

  /**
   * ComposeView bound to R.id.composeView. It is the only id here written in camel case, so the
   * field name matches the id exactly.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * dati, dati2 and dati3 are LinearLayouts. The first has no numeric suffix, so its id is plain
   * R.id.dati.
   */
  @NonNull
  public final LinearLayout dati;

  @NonNull
  public final LinearLayout dati2;

  @NonNull
  public final LinearLayout dati3;

  @NonNull
  public final TextView dipendentitotali;

  @NonNull
  public final TextView fatturetotali;

  @NonNull
  public final TextView fidelity;

  @NonNull
  public final TextView fornitoritotali;

  /**
   * PieChart under R.id.frequency_chart. bind checks it between fornitoritotali and incassitotali
   * because the checks follow the alphabetical order of the field names, not the kind of view.
   */
  @NonNull
  public final PieChart frequencyChart;

  @NonNull
  public final TextView incassitotali;

  @NonNull
  public final TextView lavoritotali;

  /**
   * PieChart under R.id.method_payment_chart. It is a separate view from paymentChart, bound to
   * R.id.payment_chart, and from titleMethodPayment, a TextView whose id has no _chart suffix.
   */
  @NonNull
  public final PieChart methodPaymentChart;

  @NonNull
  public final TextView migliorcliente1;

  @NonNull
  public final TextView migliorcliente2;

  @NonNull
  public final TextView migliorcliente3;

  /**
   * PieChart under R.id.payment_chart. Changing the class of this view in the layout would need
   * the field, the constructor parameter and the local in bind changed together.
   */
  @NonNull
  public final PieChart paymentChart;

  @NonNull
  public final TextView preventivitotali;

  @NonNull
  public final TextView prodottitotali;

  @NonNull
  public final TextView prodottitotalivenduti;

  @NonNull
  public final TextView prodottopiuvenduto;

  @NonNull
  public final TextView promozionepiuvenduto;

  @NonNull
  public final TextView promozionitotali;

  @NonNull
  public final TextView promozionitotalieffettuati;

  @NonNull
  public final TextView sctotali;

  /**
   * separatore1 to separatore3 are LinearLayouts like the barra fields, but their ids have no
   * barra_ prefix.
   */
  @NonNull
  public final LinearLayout separatore1;

  @NonNull
  public final LinearLayout separatore2;

  @NonNull
  public final LinearLayout separatore3;

  /**
   * PieChart under R.id.sex_chart. Field names ending in Chart map to ids ending in _chart, e.g.
   * sexChart to sex_chart.
   */
  @NonNull
  public final PieChart sexChart;

  @NonNull
  public final TextView smtotali;

  @NonNull
  public final TextView spesetotali;

  /**
   * TextView under R.id.title_age_chart. Every title field is a TextView, not a PieChart, even
   * where its name ends in Chart.
   */
  @NonNull
  public final TextView titleAgeChart;

  @NonNull
  public final TextView titleFrequencyChart;

  @NonNull
  public final TextView titleMethodPayment;

  @NonNull
  public final TextView titlePaymentChart;

  @NonNull
  public final TextView titleSexChart;

  /**
   * Bound to R.id.title_total_work_count. The PieCharts workscountChart and workstotalChart use
   * workscount_chart and workstotal_chart, which are spelled differently from
   * title_total_work_count and title_total_work_total, so renaming one id does not rename the
   * other.
   */
  @NonNull
  public final TextView titleTotalWorkCount;

  @NonNull
  public final TextView titleTotalWorkTotal;

  @NonNull
  public final TextView trattamentitotali;

  @NonNull
  public final TextView trattamentitotalieffettuati;

  @NonNull
  public final TextView trattamentopiuvenduto;

  @NonNull
  public final TextView utentitotali;

  /**
   * First of the TextView fields whose ids begin with valore. Because bind works alphabetically,
   * all of these lookups run near the end, after the title and count fields.
   */
  @NonNull
  public final TextView valoreappuntamentitotali;

  @NonNull
  public final TextView valorebuonitotali;

  @NonNull
  public final TextView valorebuonitotalivenduti;

  @NonNull
  public final TextView valorebuonopiuvenduto;

  @NonNull
  public final TextView valoredipendentitotali;

  @NonNull
  public final TextView valorefatturetotali;

  @NonNull
  public final TextView valorefidelitytotali;

  @NonNull
  public final TextView valorefornitoritotali;

  @NonNull
  public final TextView valoreincassitotali;

  @NonNull
  public final TextView valorelavoritotali;

  /**
   * valoremigliorcliente1 to 3 follow the same numbering as the barra_migliorcliente and
   * migliorcliente fields, each under an id matching its field name.
   */
  @NonNull
  public final TextView valoremigliorcliente1;

  @NonNull
  public final TextView valoremigliorcliente2;

  @NonNull
  public final TextView valoremigliorcliente3;

  @NonNull
  public final TextView valorepreventivitotali;

  @NonNull
  public final TextView valoreprodottitotali;

  @NonNull
  public final TextView valoreprodottitotalivenduti;

  @NonNull
  public final TextView valoreprodottopiuvenduto;

  @NonNull
  public final TextView valorepromozionepiuvenduto;

  @NonNull
  public final TextView valorepromozionitotali;

  @NonNull
  public final TextView valorepromozionitotalieffettuati;

  @NonNull
  public final TextView valoresctotali;

  @NonNull
  public final TextView valoresmtotali;

  @NonNull
  public final TextView valorespesetotali;

  /**
   * Bound to R.id.valoretotalefatture, a different id from R.id.valorefatturetotali. Both are
   * looked up and both must exist for bind to succeed.
   */
  @NonNull
  public final TextView valoretotalefatture;

  @NonNull
  public final TextView valoretotalepreventivi;

  @NonNull
  public final TextView valoretotalespese;

  @NonNull
  public final TextView valoretrattamentitotali;

  @NonNull
  public final TextView valoretrattamentitotalieffettuati;

  @NonNull
  public final TextView valoretrattamentopiuvenduto;

  @NonNull
  public final TextView valoreutentitotali;

  /**
   * workscountChart and workstotalChart are the last two views bind checks. If one of them is
   * missing, every earlier lookup has already run before the exception.
   */
  @NonNull
  public final PieChart workscountChart;

  @NonNull
  public final PieChart workstotalChart;

  private StatisticheBinding(@NonNull ConstraintLayout rootView, @NonNull PieChart ageChart,
      @NonNull TextView appuntamentitotali, @NonNull ConstraintLayout background,
      @NonNull LinearLayout barraAppuntamentitotali, @NonNull LinearLayout barraBuonitotali,
      @NonNull LinearLayout barraBuonitotalivenduti, @NonNull LinearLayout barraBuonopiuvenduto,
      @NonNull LinearLayout barraDipendentitotali, @NonNull LinearLayout barraFatturetotali,
      @NonNull LinearLayout barraFidelity, @NonNull LinearLayout barraFornitoritotali,
      @NonNull LinearLayout barraIncassitotali, @NonNull LinearLayout barraLavoritotali,
      @NonNull LinearLayout barraMigliorcliente1, @NonNull LinearLayout barraMigliorcliente2,
      @NonNull LinearLayout barraMigliorcliente3, @NonNull LinearLayout barraPreventivitotali,
      @NonNull LinearLayout barraProdottitotali, @NonNull LinearLayout barraProdottitotalivenduti,
      @NonNull LinearLayout barraProdottopiuvenduto, @NonNull LinearLayout barraPromozionepiuvenduto,
      @NonNull LinearLayout barraPromozionitotali,
      @NonNull LinearLayout barraPromozionitotalieffettuati, @NonNull LinearLayout barraSctotali,
      @NonNull LinearLayout barraSmtotali, @NonNull LinearLayout barraSpesetotali,
      @NonNull LinearLayout barraTrattamentitotali,
      @NonNull LinearLayout barraTrattamentitotalieffettuati,
      @NonNull LinearLayout barraTrattamentopiuvenduto, @NonNull LinearLayout barraUtentitotali,
      @NonNull LinearLayout barraValorefatturetotali,
      @NonNull LinearLayout barraValorepreventivitotali,
      @NonNull LinearLayout barraValorespesetotali, @NonNull TextView buonitotali,
      @NonNull TextView buonitotalivenduti, @NonNull TextView buonopiuvenduto,
      @NonNull MaterialCardView cardViewDati1, @NonNull MaterialCardView cardViewDati2,
      @NonNull MaterialCardView cardViewDati3, @NonNull ConstraintLayout cardViewRicerca,
      @NonNull ConstraintLayout chart0, @NonNull ConstraintLayout chart1,
      @NonNull ConstraintLayout chart2, @NonNull ComposeView composeView, @NonNull LinearLayout dati,
      @NonNull LinearLayout dati2, @NonNull LinearLayout dati3,
      @NonNull TextView dipendentitotali, @NonNull TextView fatturetotali,
      @NonNull TextView fidelity, @NonNull TextView fornitoritotali,
      @NonNull PieChart frequencyChart, @NonNull TextView incassitotali,
      @NonNull TextView lavoritotali, @NonNull PieChart methodPaymentChart,
      @NonNull TextView migliorcliente1, @NonNull TextView migliorcliente2,
      @NonNull TextView migliorcliente3, @NonNull PieChart paymentChart,
      @NonNull TextView preventivitotali, @NonNull TextView prodottitotali,
      @NonNull TextView prodottitotalivenduti, @NonNull TextView prodottopiuvenduto,
      @NonNull TextView promozionepiuvenduto, @NonNull TextView promozionitotali,
      @NonNull TextView promozionitotalieffettuati, @NonNull TextView sctotali,
      @NonNull LinearLayout separatore1, @NonNull LinearLayout separatore2,
      @NonNull LinearLayout separatore3, @NonNull PieChart sexChart, @NonNull TextView smtotali,
      @NonNull TextView spesetotali, @NonNull TextView titleAgeChart,
      @NonNull TextView titleFrequencyChart, @NonNull TextView titleMethodPayment,
      @NonNull TextView titlePaymentChart, @NonNull TextView titleSexChart,
      @NonNull TextView titleTotalWorkCount, @NonNull TextView titleTotalWorkTotal,
      @NonNull TextView trattamentitotali, @NonNull TextView trattamentitotalieffettuati,
      @NonNull TextView trattamentopiuvenduto, @NonNull TextView utentitotali,
      @NonNull TextView valoreappuntamentitotali, @NonNull TextView valorebuonitotali,
      @NonNull TextView valorebuonitotalivenduti, @NonNull TextView valorebuonopiuvenduto,
      @NonNull TextView valoredipendentitotali, @NonNull TextView valorefatturetotali,
      @NonNull TextView valorefidelitytotali, @NonNull TextView valorefornitoritotali,
      @NonNull TextView valoreincassitotali, @NonNull TextView valorelavoritotali,
      @NonNull TextView valoremigliorcliente1, @NonNull TextView valoremigliorcliente2,
      @NonNull TextView valoremigliorcliente3, @NonNull TextView valorepreventivitotali,
      @NonNull TextView valoreprodottitotali, @NonNull TextView valoreprodottitotalivenduti,
      @NonNull TextView valoreprodottopiuvenduto, @NonNull TextView valorepromozionepiuvenduto,
      @NonNull TextView valorepromozionitotali,
      @NonNull TextView valorepromozionitotalieffettuati, @NonNull TextView valoresctotali,
      @NonNull TextView valoresmtotali, @NonNull TextView valorespesetotali,
      @NonNull TextView valoretotalefatture, @NonNull TextView valoretotalepreventivi,
      @NonNull TextView valoretotalespese, @NonNull TextView valoretrattamentitotali,
      @NonNull TextView valoretrattamentitotalieffettuati,
      @NonNull TextView valoretrattamentopiuvenduto, @NonNull TextView valoreutentitotali,
      @NonNull PieChart workscountChart, @NonNull PieChart workstotalChart) {
    // Each parameter is stored as is in the field of the same name. Nothing here validates, wraps
    // or changes the views.
    this.rootView = rootView;
    this.ageChart = ageChart;
    this.appuntamentitotali = appuntamentitotali;
    this.background = background;
    this.barraAppuntamentitotali = barraAppuntamentitotali;
    this.barraBuonitotali = barraBuonitotali;
    this.barraBuonitotalivenduti = barraBuonitotalivenduti;
    this.barraBuonopiuvenduto = barraBuonopiuvenduto;
    this.barraDipendentitotali = barraDipendentitotali;
    this.barraFatturetotali = barraFatturetotali;
    this.barraFidelity = barraFidelity;
    this.barraFornitoritotali = barraFornitoritotali;
    this.barraIncassitotali = barraIncassitotali;
    this.barraLavoritotali = barraLavoritotali;
    this.barraMigliorcliente1 = barraMigliorcliente1;
    this.barraMigliorcliente2 = barraMigliorcliente2;
    this.barraMigliorcliente3 = barraMigliorcliente3;
    this.barraPreventivitotali = barraPreventivitotali;
    this.barraProdottitotali = barraProdottitotali;
    this.barraProdottitotalivenduti = barraProdottitotalivenduti;
    this.barraProdottopiuvenduto = barraProdottopiuvenduto;
    this.barraPromozionepiuvenduto = barraPromozionepiuvenduto;
    this.barraPromozionitotali = barraPromozionitotali;
    this.barraPromozionitotalieffettuati = barraPromozionitotalieffettuati;
    this.barraSctotali = barraSctotali;
    this.barraSmtotali = barraSmtotali;
    this.barraSpesetotali = barraSpesetotali;
    this.barraTrattamentitotali = barraTrattamentitotali;
    this.barraTrattamentitotalieffettuati = barraTrattamentitotalieffettuati;
    this.barraTrattamentopiuvenduto = barraTrattamentopiuvenduto;
    this.barraUtentitotali = barraUtentitotali;
    this.barraValorefatturetotali = barraValorefatturetotali;
    this.barraValorepreventivitotali = barraValorepreventivitotali;
    this.barraValorespesetotali = barraValorespesetotali;
    this.buonitotali = buonitotali;
    this.buonitotalivenduti = buonitotalivenduti;
    this.buonopiuvenduto = buonopiuvenduto;
    // The card, chart and container fields refer to the same objects that sit in the view tree, so
    // changes made through them show on screen directly.
    this.cardViewDati1 = cardViewDati1;
    this.cardViewDati2 = cardViewDati2;
    this.cardViewDati3 = cardViewDati3;
    this.cardViewRicerca = cardViewRicerca;
    this.chart0 = chart0;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.composeView = composeView;
    this.dati = dati;
    this.dati2 = dati2;
    this.dati3 = dati3;
    this.dipendentitotali = dipendentitotali;
    this.fatturetotali = fatturetotali;
    this.fidelity = fidelity;
    this.fornitoritotali = fornitoritotali;
    this.frequencyChart = frequencyChart;
    this.incassitotali = incassitotali;
    this.lavoritotali = lavoritotali;
    this.methodPaymentChart = methodPaymentChart;
    this.migliorcliente1 = migliorcliente1;
    this.migliorcliente2 = migliorcliente2;
    this.migliorcliente3 = migliorcliente3;
    this.paymentChart = paymentChart;
    this.preventivitotali = preventivitotali;
    this.prodottitotali = prodottitotali;
    this.prodottitotalivenduti = prodottitotalivenduti;
    this.prodottopiuvenduto = prodottopiuvenduto;
    this.promozionepiuvenduto = promozionepiuvenduto;
    this.promozionitotali = promozionitotali;
    this.promozionitotalieffettuati = promozionitotalieffettuati;
    this.sctotali = sctotali;
    this.separatore1 = separatore1;
    this.separatore2 = separatore2;
    this.separatore3 = separatore3;
    // The PieCharts are stored exactly as found. bind sets no data or styling on any of them.
    this.sexChart = sexChart;
    this.smtotali = smtotali;
    this.spesetotali = spesetotali;
    this.titleAgeChart = titleAgeChart;
    this.titleFrequencyChart = titleFrequencyChart;
    this.titleMethodPayment = titleMethodPayment;
    this.titlePaymentChart = titlePaymentChart;
    this.titleSexChart = titleSexChart;
    this.titleTotalWorkCount = titleTotalWorkCount;
    this.titleTotalWorkTotal = titleTotalWorkTotal;
    this.trattamentitotali = trattamentitotali;
    this.trattamentitotalieffettuati = trattamentitotalieffettuati;
    this.trattamentopiuvenduto = trattamentopiuvenduto;
    this.utentitotali = utentitotali;
    this.valoreappuntamentitotali = valoreappuntamentitotali;
    this.valorebuonitotali = valorebuonitotali;
    this.valorebuonitotalivenduti = valorebuonitotalivenduti;
    this.valorebuonopiuvenduto = valorebuonopiuvenduto;
    this.valoredipendentitotali = valoredipendentitotali;
    this.valorefatturetotali = valorefatturetotali;
    this.valorefidelitytotali = valorefidelitytotali;
    this.valorefornitoritotali = valorefornitoritotali;
    this.valoreincassitotali = valoreincassitotali;
    this.valorelavoritotali = valorelavoritotali;
    this.valoremigliorcliente1 = valoremigliorcliente1;
    this.valoremigliorcliente2 = valoremigliorcliente2;
    this.valoremigliorcliente3 = valoremigliorcliente3;
    this.valorepreventivitotali = valorepreventivitotali;
    this.valoreprodottitotali = valoreprodottitotali;
    this.valoreprodottitotalivenduti = valoreprodottitotalivenduti;
    this.valoreprodottopiuvenduto = valoreprodottopiuvenduto;
    this.valorepromozionepiuvenduto = valorepromozionepiuvenduto;
    this.valorepromozionitotali = valorepromozionitotali;
    this.valorepromozionitotalieffettuati = valorepromozionitotalieffettuati;
    this.valoresctotali = valoresctotali;
    this.valoresmtotali = valoresmtotali;
    this.valorespesetotali = valorespesetotali;
    this.valoretotalefatture = valoretotalefatture;
    this.valoretotalepreventivi = valoretotalepreventivi;
    this.valoretotalespese = valoretotalespese;
    this.valoretrattamentitotali = valoretrattamentitotali;
    this.valoretrattamentitotalieffettuati = valoretrattamentitotalieffettuati;
    this.valoretrattamentopiuvenduto = valoretrattamentopiuvenduto;
    this.valoreutentitotali = valoreutentitotali;
    this.workscountChart = workscountChart;
    this.workstotalChart = workstotalChart;
  }

  /**
   * Returns the root passed to bind, narrowed to ConstraintLayout. This is the view to place on
   * screen or add to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the returned root has
   * no parent, and no layout params come from one.
   */
  @NonNull
  public static StatisticheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.statistiche and binds it. parent may be null only when attachToParent is
   * false, because the attach step calls parent.addView without checking for null.
   */
  @NonNull
  public static StatisticheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root instead
    // of parent. When parent is non-null, it still supplies layout params for that root.
    View root = inflater.inflate(R.layout.statistiche, parent, false);
    // Attaching here, after inflation, adds the root as the parent's last child. With
    // attachToParent true and a null parent, the next line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may still throw if the inflated layout lacks a required id. When attachToParent was
    // true, the view has already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, e.g. a root inflated elsewhere. Each id
   * is looked up beneath rootView. rootView must be a ConstraintLayout, or the cast in the final
   * return throws ClassCastException, and that happens only after every lookup has succeeded.
   */
  @NonNull
  public static StatisticheBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be turned into a name for the exception.
    int id;
    // Labeled block that gives failure a single exit. Any null lookup breaks out to the throw
    // below. The success path returns from inside the block and never reaches the throw. The label
    // and the String local further down share the name missingId, which Java allows because labels
    // and variables are in separate namespaces.
    missingId: {
      // The id is assigned before each lookup, not after, so after a break it names the view that
      // was missing. The checks follow the alphabetical order of the field names, so when several
      // views are absent only the first in that order is reported.
      id = R.id.age_chart;
      // The result type is inferred from the local variable. A view that has this id but a
      // different class fails here with ClassCastException, not with the missing-view exception.
      PieChart ageChart = ViewBindings.findChildViewById(rootView, id);
      if (ageChart == null) {
        break missingId;
      }

      id = R.id.appuntamentitotali;
      TextView appuntamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (appuntamentitotali == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // From here through barra_valorespesetotali every lookup is a LinearLayout. Suppose only
      // barra_fidelity is missing: id holds R.id.barra_fidelity at the break, and none of the
      // later lookups run.
      id = R.id.barra_appuntamentitotali;
      LinearLayout barraAppuntamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraAppuntamentitotali == null) {
        break missingId;
      }

      id = R.id.barra_buonitotali;
      LinearLayout barraBuonitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraBuonitotali == null) {
        break missingId;
      }

      id = R.id.barra_buonitotalivenduti;
      LinearLayout barraBuonitotalivenduti = ViewBindings.findChildViewById(rootView, id);
      if (barraBuonitotalivenduti == null) {
        break missingId;
      }

      id = R.id.barra_buonopiuvenduto;
      LinearLayout barraBuonopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (barraBuonopiuvenduto == null) {
        break missingId;
      }

      id = R.id.barra_dipendentitotali;
      LinearLayout barraDipendentitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraDipendentitotali == null) {
        break missingId;
      }

      id = R.id.barra_fatturetotali;
      LinearLayout barraFatturetotali = ViewBindings.findChildViewById(rootView, id);
      if (barraFatturetotali == null) {
        break missingId;
      }

      id = R.id.barra_fidelity;
      LinearLayout barraFidelity = ViewBindings.findChildViewById(rootView, id);
      if (barraFidelity == null) {
        break missingId;
      }

      id = R.id.barra_fornitoritotali;
      LinearLayout barraFornitoritotali = ViewBindings.findChildViewById(rootView, id);
      if (barraFornitoritotali == null) {
        break missingId;
      }

      id = R.id.barra_incassitotali;
      LinearLayout barraIncassitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraIncassitotali == null) {
        break missingId;
      }

      id = R.id.barra_lavoritotali;
      LinearLayout barraLavoritotali = ViewBindings.findChildViewById(rootView, id);
      if (barraLavoritotali == null) {
        break missingId;
      }

      // The three migliorcliente rows are checked one after another. If barra_migliorcliente1
      // exists but barra_migliorcliente2 does not, the break happens with id set to
      // R.id.barra_migliorcliente2, and barra_migliorcliente3 is never looked up.
      id = R.id.barra_migliorcliente1;
      LinearLayout barraMigliorcliente1 = ViewBindings.findChildViewById(rootView, id);
      if (barraMigliorcliente1 == null) {
        break missingId;
      }

      id = R.id.barra_migliorcliente2;
      LinearLayout barraMigliorcliente2 = ViewBindings.findChildViewById(rootView, id);
      if (barraMigliorcliente2 == null) {
        break missingId;
      }

      id = R.id.barra_migliorcliente3;
      LinearLayout barraMigliorcliente3 = ViewBindings.findChildViewById(rootView, id);
      if (barraMigliorcliente3 == null) {
        break missingId;
      }

      id = R.id.barra_preventivitotali;
      LinearLayout barraPreventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraPreventivitotali == null) {
        break missingId;
      }

      id = R.id.barra_prodottitotali;
      LinearLayout barraProdottitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraProdottitotali == null) {
        break missingId;
      }

      id = R.id.barra_prodottitotalivenduti;
      LinearLayout barraProdottitotalivenduti = ViewBindings.findChildViewById(rootView, id);
      if (barraProdottitotalivenduti == null) {
        break missingId;
      }

      id = R.id.barra_prodottopiuvenduto;
      LinearLayout barraProdottopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (barraProdottopiuvenduto == null) {
        break missingId;
      }

      id = R.id.barra_promozionepiuvenduto;
      LinearLayout barraPromozionepiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (barraPromozionepiuvenduto == null) {
        break missingId;
      }

      id = R.id.barra_promozionitotali;
      LinearLayout barraPromozionitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraPromozionitotali == null) {
        break missingId;
      }

      id = R.id.barra_promozionitotalieffettuati;
      LinearLayout barraPromozionitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (barraPromozionitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.barra_sctotali;
      LinearLayout barraSctotali = ViewBindings.findChildViewById(rootView, id);
      if (barraSctotali == null) {
        break missingId;
      }

      id = R.id.barra_smtotali;
      LinearLayout barraSmtotali = ViewBindings.findChildViewById(rootView, id);
      if (barraSmtotali == null) {
        break missingId;
      }

      id = R.id.barra_spesetotali;
      LinearLayout barraSpesetotali = ViewBindings.findChildViewById(rootView, id);
      if (barraSpesetotali == null) {
        break missingId;
      }

      id = R.id.barra_trattamentitotali;
      LinearLayout barraTrattamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamentitotali == null) {
        break missingId;
      }

      id = R.id.barra_trattamentitotalieffettuati;
      LinearLayout barraTrattamentitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamentitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.barra_trattamentopiuvenduto;
      LinearLayout barraTrattamentopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (barraTrattamentopiuvenduto == null) {
        break missingId;
      }

      id = R.id.barra_utentitotali;
      LinearLayout barraUtentitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraUtentitotali == null) {
        break missingId;
      }

      id = R.id.barra_valorefatturetotali;
      LinearLayout barraValorefatturetotali = ViewBindings.findChildViewById(rootView, id);
      if (barraValorefatturetotali == null) {
        break missingId;
      }

      id = R.id.barra_valorepreventivitotali;
      LinearLayout barraValorepreventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraValorepreventivitotali == null) {
        break missingId;
      }

      id = R.id.barra_valorespesetotali;
      LinearLayout barraValorespesetotali = ViewBindings.findChildViewById(rootView, id);
      if (barraValorespesetotali == null) {
        break missingId;
      }

      id = R.id.buonitotali;
      TextView buonitotali = ViewBindings.findChildViewById(rootView, id);
      if (buonitotali == null) {
        break missingId;
      }

      id = R.id.buonitotalivenduti;
      TextView buonitotalivenduti = ViewBindings.findChildViewById(rootView, id);
      if (buonitotalivenduti == null) {
        break missingId;
      }

      id = R.id.buonopiuvenduto;
      TextView buonopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (buonopiuvenduto == null) {
        break missingId;
      }

      // The three card lookups expect MaterialCardView. Any other class under these ids stops bind
      // with ClassCastException before the null check runs.
      id = R.id.card_view_dati1;
      MaterialCardView cardViewDati1 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati1 == null) {
        break missingId;
      }

      id = R.id.card_view_dati2;
      MaterialCardView cardViewDati2 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati2 == null) {
        break missingId;
      }

      id = R.id.card_view_dati3;
      MaterialCardView cardViewDati3 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati3 == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout despite its card_view prefix. The local's type decides the
      // cast, so the layout must declare a ConstraintLayout, or a subclass of it, under this id.
      id = R.id.card_view_ricerca;
      ConstraintLayout cardViewRicerca = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRicerca == null) {
        break missingId;
      }

      id = R.id.chart0;
      ConstraintLayout chart0 = ViewBindings.findChildViewById(rootView, id);
      if (chart0 == null) {
        break missingId;
      }

      id = R.id.chart1;
      ConstraintLayout chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart2;
      ConstraintLayout chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }

      // Only the presence of the ComposeView is checked. bind sets no content on it.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.dati;
      LinearLayout dati = ViewBindings.findChildViewById(rootView, id);
      if (dati == null) {
        break missingId;
      }

      id = R.id.dati2;
      LinearLayout dati2 = ViewBindings.findChildViewById(rootView, id);
      if (dati2 == null) {
        break missingId;
      }

      id = R.id.dati3;
      LinearLayout dati3 = ViewBindings.findChildViewById(rootView, id);
      if (dati3 == null) {
        break missingId;
      }

      id = R.id.dipendentitotali;
      TextView dipendentitotali = ViewBindings.findChildViewById(rootView, id);
      if (dipendentitotali == null) {
        break missingId;
      }

      id = R.id.fatturetotali;
      TextView fatturetotali = ViewBindings.findChildViewById(rootView, id);
      if (fatturetotali == null) {
        break missingId;
      }

      id = R.id.fidelity;
      TextView fidelity = ViewBindings.findChildViewById(rootView, id);
      if (fidelity == null) {
        break missingId;
      }

      id = R.id.fornitoritotali;
      TextView fornitoritotali = ViewBindings.findChildViewById(rootView, id);
      if (fornitoritotali == null) {
        break missingId;
      }

      // First PieChart lookup since age_chart. Like the others, it only finds the view, and a
      // missing chart reports the full resource name of R.id.frequency_chart.
      id = R.id.frequency_chart;
      PieChart frequencyChart = ViewBindings.findChildViewById(rootView, id);
      if (frequencyChart == null) {
        break missingId;
      }

      id = R.id.incassitotali;
      TextView incassitotali = ViewBindings.findChildViewById(rootView, id);
      if (incassitotali == null) {
        break missingId;
      }

      id = R.id.lavoritotali;
      TextView lavoritotali = ViewBindings.findChildViewById(rootView, id);
      if (lavoritotali == null) {
        break missingId;
      }

      id = R.id.method_payment_chart;
      PieChart methodPaymentChart = ViewBindings.findChildViewById(rootView, id);
      if (methodPaymentChart == null) {
        break missingId;
      }

      id = R.id.migliorcliente1;
      TextView migliorcliente1 = ViewBindings.findChildViewById(rootView, id);
      if (migliorcliente1 == null) {
        break missingId;
      }

      id = R.id.migliorcliente2;
      TextView migliorcliente2 = ViewBindings.findChildViewById(rootView, id);
      if (migliorcliente2 == null) {
        break missingId;
      }

      id = R.id.migliorcliente3;
      TextView migliorcliente3 = ViewBindings.findChildViewById(rootView, id);
      if (migliorcliente3 == null) {
        break missingId;
      }

      id = R.id.payment_chart;
      PieChart paymentChart = ViewBindings.findChildViewById(rootView, id);
      if (paymentChart == null) {
        break missingId;
      }

      id = R.id.preventivitotali;
      TextView preventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (preventivitotali == null) {
        break missingId;
      }

      id = R.id.prodottitotali;
      TextView prodottitotali = ViewBindings.findChildViewById(rootView, id);
      if (prodottitotali == null) {
        break missingId;
      }

      id = R.id.prodottitotalivenduti;
      TextView prodottitotalivenduti = ViewBindings.findChildViewById(rootView, id);
      if (prodottitotalivenduti == null) {
        break missingId;
      }

      id = R.id.prodottopiuvenduto;
      TextView prodottopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (prodottopiuvenduto == null) {
        break missingId;
      }

      id = R.id.promozionepiuvenduto;
      TextView promozionepiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (promozionepiuvenduto == null) {
        break missingId;
      }

      id = R.id.promozionitotali;
      TextView promozionitotali = ViewBindings.findChildViewById(rootView, id);
      if (promozionitotali == null) {
        break missingId;
      }

      id = R.id.promozionitotalieffettuati;
      TextView promozionitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (promozionitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.sctotali;
      TextView sctotali = ViewBindings.findChildViewById(rootView, id);
      if (sctotali == null) {
        break missingId;
      }

      // The separators are checked after sctotali and before sex_chart, following the same
      // alphabetical order by field name.
      id = R.id.separatore1;
      LinearLayout separatore1 = ViewBindings.findChildViewById(rootView, id);
      if (separatore1 == null) {
        break missingId;
      }

      id = R.id.separatore2;
      LinearLayout separatore2 = ViewBindings.findChildViewById(rootView, id);
      if (separatore2 == null) {
        break missingId;
      }

      id = R.id.separatore3;
      LinearLayout separatore3 = ViewBindings.findChildViewById(rootView, id);
      if (separatore3 == null) {
        break missingId;
      }

      id = R.id.sex_chart;
      PieChart sexChart = ViewBindings.findChildViewById(rootView, id);
      if (sexChart == null) {
        break missingId;
      }

      id = R.id.smtotali;
      TextView smtotali = ViewBindings.findChildViewById(rootView, id);
      if (smtotali == null) {
        break missingId;
      }

      id = R.id.spesetotali;
      TextView spesetotali = ViewBindings.findChildViewById(rootView, id);
      if (spesetotali == null) {
        break missingId;
      }

      // The title TextViews are checked one after another, from title_age_chart to
      // title_total_work_total. A missing title stops binding like any other view, even though it
      // only holds text.
      id = R.id.title_age_chart;
      TextView titleAgeChart = ViewBindings.findChildViewById(rootView, id);
      if (titleAgeChart == null) {
        break missingId;
      }

      id = R.id.title_frequency_chart;
      TextView titleFrequencyChart = ViewBindings.findChildViewById(rootView, id);
      if (titleFrequencyChart == null) {
        break missingId;
      }

      id = R.id.title_method_payment;
      TextView titleMethodPayment = ViewBindings.findChildViewById(rootView, id);
      if (titleMethodPayment == null) {
        break missingId;
      }

      id = R.id.title_payment_chart;
      TextView titlePaymentChart = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentChart == null) {
        break missingId;
      }

      id = R.id.title_sex_chart;
      TextView titleSexChart = ViewBindings.findChildViewById(rootView, id);
      if (titleSexChart == null) {
        break missingId;
      }

      id = R.id.title_total_work_count;
      TextView titleTotalWorkCount = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalWorkCount == null) {
        break missingId;
      }

      id = R.id.title_total_work_total;
      TextView titleTotalWorkTotal = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalWorkTotal == null) {
        break missingId;
      }

      id = R.id.trattamentitotali;
      TextView trattamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (trattamentitotali == null) {
        break missingId;
      }

      id = R.id.trattamentitotalieffettuati;
      TextView trattamentitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (trattamentitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.trattamentopiuvenduto;
      TextView trattamentopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (trattamentopiuvenduto == null) {
        break missingId;
      }

      id = R.id.utentitotali;
      TextView utentitotali = ViewBindings.findChildViewById(rootView, id);
      if (utentitotali == null) {
        break missingId;
      }

      // From here to valoreutentitotali every lookup is a TextView. These checks are near the end,
      // so a layout missing several views usually reports an earlier id before any valore one.
      id = R.id.valoreappuntamentitotali;
      TextView valoreappuntamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (valoreappuntamentitotali == null) {
        break missingId;
      }

      id = R.id.valorebuonitotali;
      TextView valorebuonitotali = ViewBindings.findChildViewById(rootView, id);
      if (valorebuonitotali == null) {
        break missingId;
      }

      id = R.id.valorebuonitotalivenduti;
      TextView valorebuonitotalivenduti = ViewBindings.findChildViewById(rootView, id);
      if (valorebuonitotalivenduti == null) {
        break missingId;
      }

      id = R.id.valorebuonopiuvenduto;
      TextView valorebuonopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (valorebuonopiuvenduto == null) {
        break missingId;
      }

      id = R.id.valoredipendentitotali;
      TextView valoredipendentitotali = ViewBindings.findChildViewById(rootView, id);
      if (valoredipendentitotali == null) {
        break missingId;
      }

      id = R.id.valorefatturetotali;
      TextView valorefatturetotali = ViewBindings.findChildViewById(rootView, id);
      if (valorefatturetotali == null) {
        break missingId;
      }

      id = R.id.valorefidelitytotali;
      TextView valorefidelitytotali = ViewBindings.findChildViewById(rootView, id);
      if (valorefidelitytotali == null) {
        break missingId;
      }

      id = R.id.valorefornitoritotali;
      TextView valorefornitoritotali = ViewBindings.findChildViewById(rootView, id);
      if (valorefornitoritotali == null) {
        break missingId;
      }

      id = R.id.valoreincassitotali;
      TextView valoreincassitotali = ViewBindings.findChildViewById(rootView, id);
      if (valoreincassitotali == null) {
        break missingId;
      }

      id = R.id.valorelavoritotali;
      TextView valorelavoritotali = ViewBindings.findChildViewById(rootView, id);
      if (valorelavoritotali == null) {
        break missingId;
      }

      id = R.id.valoremigliorcliente1;
      TextView valoremigliorcliente1 = ViewBindings.findChildViewById(rootView, id);
      if (valoremigliorcliente1 == null) {
        break missingId;
      }

      id = R.id.valoremigliorcliente2;
      TextView valoremigliorcliente2 = ViewBindings.findChildViewById(rootView, id);
      if (valoremigliorcliente2 == null) {
        break missingId;
      }

      id = R.id.valoremigliorcliente3;
      TextView valoremigliorcliente3 = ViewBindings.findChildViewById(rootView, id);
      if (valoremigliorcliente3 == null) {
        break missingId;
      }

      id = R.id.valorepreventivitotali;
      TextView valorepreventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (valorepreventivitotali == null) {
        break missingId;
      }

      id = R.id.valoreprodottitotali;
      TextView valoreprodottitotali = ViewBindings.findChildViewById(rootView, id);
      if (valoreprodottitotali == null) {
        break missingId;
      }

      id = R.id.valoreprodottitotalivenduti;
      TextView valoreprodottitotalivenduti = ViewBindings.findChildViewById(rootView, id);
      if (valoreprodottitotalivenduti == null) {
        break missingId;
      }

      id = R.id.valoreprodottopiuvenduto;
      TextView valoreprodottopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (valoreprodottopiuvenduto == null) {
        break missingId;
      }

      id = R.id.valorepromozionepiuvenduto;
      TextView valorepromozionepiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (valorepromozionepiuvenduto == null) {
        break missingId;
      }

      id = R.id.valorepromozionitotali;
      TextView valorepromozionitotali = ViewBindings.findChildViewById(rootView, id);
      if (valorepromozionitotali == null) {
        break missingId;
      }

      id = R.id.valorepromozionitotalieffettuati;
      TextView valorepromozionitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (valorepromozionitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.valoresctotali;
      TextView valoresctotali = ViewBindings.findChildViewById(rootView, id);
      if (valoresctotali == null) {
        break missingId;
      }

      id = R.id.valoresmtotali;
      TextView valoresmtotali = ViewBindings.findChildViewById(rootView, id);
      if (valoresmtotali == null) {
        break missingId;
      }

      id = R.id.valorespesetotali;
      TextView valorespesetotali = ViewBindings.findChildViewById(rootView, id);
      if (valorespesetotali == null) {
        break missingId;
      }

      // The valoretotale ids are separate views from the valorefatturetotali,
      // valorepreventivitotali and valorespesetotali ids checked just above. Both sets are
      // required.
      id = R.id.valoretotalefatture;
      TextView valoretotalefatture = ViewBindings.findChildViewById(rootView, id);
      if (valoretotalefatture == null) {
        break missingId;
      }

      id = R.id.valoretotalepreventivi;
      TextView valoretotalepreventivi = ViewBindings.findChildViewById(rootView, id);
      if (valoretotalepreventivi == null) {
        break missingId;
      }

      id = R.id.valoretotalespese;
      TextView valoretotalespese = ViewBindings.findChildViewById(rootView, id);
      if (valoretotalespese == null) {
        break missingId;
      }

      id = R.id.valoretrattamentitotali;
      TextView valoretrattamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (valoretrattamentitotali == null) {
        break missingId;
      }

      id = R.id.valoretrattamentitotalieffettuati;
      TextView valoretrattamentitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (valoretrattamentitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.valoretrattamentopiuvenduto;
      TextView valoretrattamentopiuvenduto = ViewBindings.findChildViewById(rootView, id);
      if (valoretrattamentopiuvenduto == null) {
        break missingId;
      }

      id = R.id.valoreutentitotali;
      TextView valoreutentitotali = ViewBindings.findChildViewById(rootView, id);
      if (valoreutentitotali == null) {
        break missingId;
      }

      // The last two lookups. Once both succeed, every required view is known to exist and the
      // block returns.
      id = R.id.workscount_chart;
      PieChart workscountChart = ViewBindings.findChildViewById(rootView, id);
      if (workscountChart == null) {
        break missingId;
      }

      id = R.id.workstotal_chart;
      PieChart workstotalChart = ViewBindings.findChildViewById(rootView, id);
      if (workstotalChart == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. The argument list mirrors the
      // constructor's parameters, alphabetical after rootView. The cast of rootView is the only
      // check still left and throws ClassCastException for a root of any other class.
      return new StatisticheBinding((ConstraintLayout) rootView, ageChart, appuntamentitotali,
          background, barraAppuntamentitotali, barraBuonitotali, barraBuonitotalivenduti,
          barraBuonopiuvenduto, barraDipendentitotali, barraFatturetotali, barraFidelity,
          barraFornitoritotali, barraIncassitotali, barraLavoritotali, barraMigliorcliente1,
          barraMigliorcliente2, barraMigliorcliente3, barraPreventivitotali, barraProdottitotali,
          barraProdottitotalivenduti, barraProdottopiuvenduto, barraPromozionepiuvenduto,
          barraPromozionitotali, barraPromozionitotalieffettuati, barraSctotali, barraSmtotali,
          barraSpesetotali, barraTrattamentitotali, barraTrattamentitotalieffettuati,
          barraTrattamentopiuvenduto, barraUtentitotali, barraValorefatturetotali,
          barraValorepreventivitotali, barraValorespesetotali, buonitotali, buonitotalivenduti,
          buonopiuvenduto, cardViewDati1, cardViewDati2, cardViewDati3, cardViewRicerca, chart0,
          chart1, chart2, composeView, dati, dati2, dati3, dipendentitotali, fatturetotali, fidelity,
          fornitoritotali, frequencyChart, incassitotali, lavoritotali, methodPaymentChart,
          migliorcliente1, migliorcliente2, migliorcliente3, paymentChart, preventivitotali,
          prodottitotali, prodottitotalivenduti, prodottopiuvenduto, promozionepiuvenduto,
          promozionitotali, promozionitotalieffettuati, sctotali, separatore1, separatore2,
          separatore3, sexChart, smtotali, spesetotali, titleAgeChart, titleFrequencyChart,
          titleMethodPayment, titlePaymentChart, titleSexChart, titleTotalWorkCount,
          titleTotalWorkTotal, trattamentitotali, trattamentitotalieffettuati, trattamentopiuvenduto,
          utentitotali, valoreappuntamentitotali, valorebuonitotali, valorebuonitotalivenduti,
          valorebuonopiuvenduto, valoredipendentitotali, valorefatturetotali, valorefidelitytotali,
          valorefornitoritotali, valoreincassitotali, valorelavoritotali, valoremigliorcliente1,
          valoremigliorcliente2, valoremigliorcliente3, valorepreventivitotali,
          valoreprodottitotali, valoreprodottitotalivenduti, valoreprodottopiuvenduto,
          valorepromozionepiuvenduto, valorepromozionitotali, valorepromozionitotalieffettuati,
          valoresctotali, valoresmtotali, valorespesetotali, valoretotalefatture,
          valoretotalepreventivi, valoretotalespese, valoretrattamentitotali,
          valoretrattamentitotalieffettuati, valoretrattamentopiuvenduto, valoreutentitotali,
          workscountChart, workstotalChart);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full resource
    // name, e.g. "com.fenrito.beautycentermanagement:id/age_chart", so the message names the view to
    // restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout change that drops or renames any id above
    // shows up on the first bind call rather than later as a null field. A layout variant without
    // one of these views will always fail here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
