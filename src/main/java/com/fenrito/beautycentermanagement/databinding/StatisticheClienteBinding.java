/*
 * Wraps the statistiche_cliente layout so callers reach its child views through typed final fields
 * instead of looking them up one by one. Both inflate overloads inflate the layout and then hand
 * its root to bind. bind looks up every child by id in a fixed order and stops at the first absent
 * one, throwing NullPointerException with that id's resource name. Only bind calls the private
 * constructor, so an instance exists only once every view has been found. The root must be a
 * ConstraintLayout, because bind casts it before building the instance.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.fenrito.beautycentermanagement.R;

/**
 * Holds references into one inflated view tree. Instances are built only through bind, so each
 * field points at a view that was present when bind ran.
 */
public final class StatisticheClienteBinding implements ViewBinding {
  /**
   * Layout root handed out by getRoot. It is kept private so the only access is through the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child with id background. Like every field below, it is set once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * The LinearLayout fields named barra… map one-to-one onto the barra_… ids in the layout. An id
   * such as barra_buonitotalivenduti becomes the field barraBuonitotalivenduti.
   */
  @NonNull
  public final LinearLayout barraBuonitotalivenduti;

  @NonNull
  public final LinearLayout barraBuonopiuvenduto;

  @NonNull
  public final LinearLayout barraIncassitotali;

  @NonNull
  public final LinearLayout barraLavoritotali;

  @NonNull
  public final LinearLayout barraPreventivitotali;

  @NonNull
  public final LinearLayout barraProdottitotalivenduti;

  @NonNull
  public final LinearLayout barraProdottopiuvenduto;

  @NonNull
  public final LinearLayout barraPromozionepiuvenduto;

  @NonNull
  public final LinearLayout barraPromozionitotalieffettuati;

  @NonNull
  public final LinearLayout barraTrattamentitotalieffettuati;

  @NonNull
  public final LinearLayout barraTrattamentopiuvenduto;

  @NonNull
  public final LinearLayout barraValorepreventivitotali;

  @NonNull
  public final TextView buonitotalivenduti;

  @NonNull
  public final TextView buonopiuvenduto;

  /**
   * Child with id charts, held as a ConstraintLayout. A different view class under that id makes
   * bind fail on the cast rather than on a null check.
   */
  @NonNull
  public final ConstraintLayout charts;

  @NonNull
  public final LinearLayout dati;

  @NonNull
  public final TextView incassitotali;

  @NonNull
  public final TextView lavoritotali;

  /**
   * PieChart from the MPAndroidChart library under id payment_chart. bind only locates it, so
   * chart data and styling are left entirely to callers.
   */
  @NonNull
  public final PieChart paymentChart;

  @NonNull
  public final TextView preventivitotali;

  @NonNull
  public final TextView prodottitotalivenduti;

  @NonNull
  public final TextView prodottopiuvenduto;

  @NonNull
  public final TextView promozionepiuvenduto;

  @NonNull
  public final TextView promozionitotalieffettuati;

  /**
   * separatore1 and separatore2 are LinearLayouts under ids of the same name, found like every
   * other required view.
   */
  @NonNull
  public final LinearLayout separatore1;

  @NonNull
  public final LinearLayout separatore2;

  /**
   * Title TextViews whose ids use snake_case, for example title_payment, title_total_work_count
   * and title_total_work_total, exposed here in camelCase.
   */
  @NonNull
  public final TextView titlePayment;

  @NonNull
  public final TextView titleTotalWorkCount;

  @NonNull
  public final TextView titleTotalWorkTotal;

  @NonNull
  public final TextView titolo;

  @NonNull
  public final TextView trattamentitotalieffettuati;

  @NonNull
  public final TextView trattamentopiuvenduto;

  /**
   * The valore… TextViews pair by name with the TextViews and barra… layouts above. bind treats
   * each one as a separate required lookup.
   */
  @NonNull
  public final TextView valorebuonitotalivenduti;

  @NonNull
  public final TextView valorebuonopiuvenduto;

  @NonNull
  public final TextView valoreincassitotali;

  @NonNull
  public final TextView valorelavoritotali;

  @NonNull
  public final TextView valorepreventivitotali;

  @NonNull
  public final TextView valoreprodottitotalivenduti;

  @NonNull
  public final TextView valoreprodottopiuvenduto;

  @NonNull
  public final TextView valorepromozionepiuvenduto;

  @NonNull
  public final TextView valorepromozionitotalieffettuati;

  @NonNull
  public final TextView valoretotalepreventivi;

  @NonNull
  public final TextView valoretrattamentitotalieffettuati;

  @NonNull
  public final TextView valoretrattamentopiuvenduto;

  /**
   * PieChart under id workscount_chart. It is the second-to-last view bind looks up.
   */
  @NonNull
  public final PieChart workscountChart;

  /**
   * PieChart under id workstotal_chart. It is the last lookup in bind, so it is the final check
   * before the constructor runs.
   */
  @NonNull
  public final PieChart workstotalChart;

  /**
   * Private, and only called from bind, which has already rejected nulls. The constructor does no
   * checking of its own. Its parameter order is the contract bind must follow. Most parameters are
   * TextViews, so two swapped arguments would still compile but wire the wrong views to the
   * fields.
   */
  private StatisticheClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull LinearLayout barraBuonitotalivenduti,
      @NonNull LinearLayout barraBuonopiuvenduto, @NonNull LinearLayout barraIncassitotali,
      @NonNull LinearLayout barraLavoritotali, @NonNull LinearLayout barraPreventivitotali,
      @NonNull LinearLayout barraProdottitotalivenduti, @NonNull LinearLayout barraProdottopiuvenduto,
      @NonNull LinearLayout barraPromozionepiuvenduto,
      @NonNull LinearLayout barraPromozionitotalieffettuati,
      @NonNull LinearLayout barraTrattamentitotalieffettuati,
      @NonNull LinearLayout barraTrattamentopiuvenduto,
      @NonNull LinearLayout barraValorepreventivitotali, @NonNull TextView buonitotalivenduti,
      @NonNull TextView buonopiuvenduto, @NonNull ConstraintLayout charts,
      @NonNull LinearLayout dati, @NonNull TextView incassitotali, @NonNull TextView lavoritotali,
      @NonNull PieChart paymentChart, @NonNull TextView preventivitotali,
      @NonNull TextView prodottitotalivenduti, @NonNull TextView prodottopiuvenduto,
      @NonNull TextView promozionepiuvenduto, @NonNull TextView promozionitotalieffettuati,
      @NonNull LinearLayout separatore1, @NonNull LinearLayout separatore2,
      @NonNull TextView titlePayment, @NonNull TextView titleTotalWorkCount,
      @NonNull TextView titleTotalWorkTotal, @NonNull TextView titolo,
      @NonNull TextView trattamentitotalieffettuati, @NonNull TextView trattamentopiuvenduto,
      @NonNull TextView valorebuonitotalivenduti, @NonNull TextView valorebuonopiuvenduto,
      @NonNull TextView valoreincassitotali, @NonNull TextView valorelavoritotali,
      @NonNull TextView valorepreventivitotali, @NonNull TextView valoreprodottitotalivenduti,
      @NonNull TextView valoreprodottopiuvenduto, @NonNull TextView valorepromozionepiuvenduto,
      @NonNull TextView valorepromozionitotalieffettuati, @NonNull TextView valoretotalepreventivi,
      @NonNull TextView valoretrattamentitotalieffettuati,
      @NonNull TextView valoretrattamentopiuvenduto, @NonNull PieChart workscountChart,
      @NonNull PieChart workstotalChart) {
    // Each assignment copies a constructor argument into the public final field of the same name.
    // Nothing else runs here.
    this.rootView = rootView;
    this.background = background;
    this.barraBuonitotalivenduti = barraBuonitotalivenduti;
    this.barraBuonopiuvenduto = barraBuonopiuvenduto;
    this.barraIncassitotali = barraIncassitotali;
    this.barraLavoritotali = barraLavoritotali;
    this.barraPreventivitotali = barraPreventivitotali;
    this.barraProdottitotalivenduti = barraProdottitotalivenduti;
    this.barraProdottopiuvenduto = barraProdottopiuvenduto;
    this.barraPromozionepiuvenduto = barraPromozionepiuvenduto;
    this.barraPromozionitotalieffettuati = barraPromozionitotalieffettuati;
    this.barraTrattamentitotalieffettuati = barraTrattamentitotalieffettuati;
    this.barraTrattamentopiuvenduto = barraTrattamentopiuvenduto;
    this.barraValorepreventivitotali = barraValorepreventivitotali;
    this.buonitotalivenduti = buonitotalivenduti;
    this.buonopiuvenduto = buonopiuvenduto;
    this.charts = charts;
    this.dati = dati;
    this.incassitotali = incassitotali;
    this.lavoritotali = lavoritotali;
    this.paymentChart = paymentChart;
    this.preventivitotali = preventivitotali;
    this.prodottitotalivenduti = prodottitotalivenduti;
    this.prodottopiuvenduto = prodottopiuvenduto;
    this.promozionepiuvenduto = promozionepiuvenduto;
    this.promozionitotalieffettuati = promozionitotalieffettuati;
    this.separatore1 = separatore1;
    this.separatore2 = separatore2;
    this.titlePayment = titlePayment;
    this.titleTotalWorkCount = titleTotalWorkCount;
    this.titleTotalWorkTotal = titleTotalWorkTotal;
    this.titolo = titolo;
    this.trattamentitotalieffettuati = trattamentitotalieffettuati;
    this.trattamentopiuvenduto = trattamentopiuvenduto;
    this.valorebuonitotalivenduti = valorebuonitotalivenduti;
    this.valorebuonopiuvenduto = valorebuonopiuvenduto;
    this.valoreincassitotali = valoreincassitotali;
    this.valorelavoritotali = valorelavoritotali;
    this.valorepreventivitotali = valorepreventivitotali;
    this.valoreprodottitotalivenduti = valoreprodottitotalivenduti;
    this.valoreprodottopiuvenduto = valoreprodottopiuvenduto;
    this.valorepromozionepiuvenduto = valorepromozionepiuvenduto;
    this.valorepromozionitotalieffettuati = valorepromozionitotalieffettuati;
    this.valoretotalepreventivi = valoretotalepreventivi;
    this.valoretrattamentitotalieffettuati = valoretrattamentitotalieffettuati;
    this.valoretrattamentopiuvenduto = valoretrattamentopiuvenduto;
    this.workscountChart = workscountChart;
    this.workstotalChart = workstotalChart;
  }

  /**
   * Returns the same object that was passed to bind, already typed as ConstraintLayout by the cast
   * made there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container and
   * the view is left unattached.
   */
  @NonNull
  public static StatisticheClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called
   * directly on it.
   */
  @NonNull
  public static StatisticheClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. With true, LayoutInflater
    // would return the parent rather than the layout root, and bind would then be searching from
    // the wrong view.
    View root = inflater.inflate(R.layout.statistiche_cliente, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view. That
    // view is what bind needs and what getRoot later returns.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated view goes through the same lookups as an externally supplied view. A layout
    // edit that drops an id therefore fails here at inflation time.
    return bind(root);
  }

  /**
   * Accepts a view tree already inflated elsewhere, for example by an Activity or Fragment. Each
   * local is assigned from a generic lookup and therefore cast to its declared type, so an id
   * attached to a different view class raises ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static StatisticheClienteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Labelled block. Any failed lookup breaks to the code after the block, while full success
    // returns from inside it. Reaching the line after the closing brace therefore always means
    // some lookup returned null.
    missingId: {
      // Ids are looked up roughly alphabetically by field name, not in layout order. That order
      // decides which absent view is reported first.
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Same pattern for every id: record the id, look up the view, and leave the block on null.
      // Reordering these steps would change which missing view the message names, not whether bind
      // succeeds.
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

      id = R.id.barra_preventivitotali;
      LinearLayout barraPreventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraPreventivitotali == null) {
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

      id = R.id.barra_promozionitotalieffettuati;
      LinearLayout barraPromozionitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (barraPromozionitotalieffettuati == null) {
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

      id = R.id.barra_valorepreventivitotali;
      LinearLayout barraValorepreventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (barraValorepreventivitotali == null) {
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

      // Found as a ConstraintLayout. Its children, such as the PieCharts, are searched from
      // rootView like every other view.
      id = R.id.charts;
      ConstraintLayout charts = ViewBindings.findChildViewById(rootView, id);
      if (charts == null) {
        break missingId;
      }

      // dati is looked up on its own, like any other id. Finding it does not replace the lookups
      // for views placed inside it.
      id = R.id.dati;
      LinearLayout dati = ViewBindings.findChildViewById(rootView, id);
      if (dati == null) {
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

      // Id payment_chart maps to local paymentChart. Ids with underscores lose them and capitalise
      // the following letter, while ids such as dati keep their name unchanged.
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

      id = R.id.promozionitotalieffettuati;
      TextView promozionitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (promozionitotalieffettuati == null) {
        break missingId;
      }

      // The separator layouts are required like any other view. Removing one from the XML makes
      // bind throw even though nothing may read the field.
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

      id = R.id.title_payment;
      TextView titlePayment = ViewBindings.findChildViewById(rootView, id);
      if (titlePayment == null) {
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

      // titolo is checked partway through the alphabetical order. A layout missing both titolo and
      // valoreincassitotali reports titolo first.
      id = R.id.titolo;
      TextView titolo = ViewBindings.findChildViewById(rootView, id);
      if (titolo == null) {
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

      id = R.id.valorepreventivitotali;
      TextView valorepreventivitotali = ViewBindings.findChildViewById(rootView, id);
      if (valorepreventivitotali == null) {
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

      id = R.id.valorepromozionitotalieffettuati;
      TextView valorepromozionitotalieffettuati = ViewBindings.findChildViewById(rootView, id);
      if (valorepromozionitotalieffettuati == null) {
        break missingId;
      }

      id = R.id.valoretotalepreventivi;
      TextView valoretotalepreventivi = ViewBindings.findChildViewById(rootView, id);
      if (valoretotalepreventivi == null) {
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

      id = R.id.workscount_chart;
      PieChart workscountChart = ViewBindings.findChildViewById(rootView, id);
      if (workscountChart == null) {
        break missingId;
      }

      // The last lookup. Only after it succeeds is the constructor reached, so a half-populated
      // instance can never be returned.
      id = R.id.workstotal_chart;
      PieChart workstotalChart = ViewBindings.findChildViewById(rootView, id);
      if (workstotalChart == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root. Passing a child view,
      // or a tree with another root type, fails here with ClassCastException after every lookup
      // has passed. The arguments must follow the constructor's parameter order exactly.
      return new StatisticheClienteBinding((ConstraintLayout) rootView, background,
          barraBuonitotalivenduti, barraBuonopiuvenduto, barraIncassitotali, barraLavoritotali,
          barraPreventivitotali, barraProdottitotalivenduti, barraProdottopiuvenduto,
          barraPromozionepiuvenduto, barraPromozionitotalieffettuati, barraTrattamentitotalieffettuati,
          barraTrattamentopiuvenduto, barraValorepreventivitotali, buonitotalivenduti,
          buonopiuvenduto, charts, dati, incassitotali, lavoritotali, paymentChart,
          preventivitotali, prodottitotalivenduti, prodottopiuvenduto, promozionepiuvenduto,
          promozionitotalieffettuati, separatore1, separatore2, titlePayment, titleTotalWorkCount,
          titleTotalWorkTotal, titolo, trattamentitotalieffettuati, trattamentopiuvenduto,
          valorebuonitotalivenduti, valorebuonopiuvenduto, valoreincassitotali, valorelavoritotali,
          valorepreventivitotali, valoreprodottitotalivenduti, valoreprodottopiuvenduto,
          valorepromozionepiuvenduto, valorepromozionitotalieffettuati, valoretotalepreventivi,
          valoretrattamentitotalieffettuati, valoretrattamentopiuvenduto, workscountChart,
          workstotalChart);
    }
    // id still holds the lookup that broke out, so the message names the first missing view in
    // lookup order, for example "Missing required view with ID:
    // com.fenrito.beautycentermanagement:id/dati". A second absent view is only reported once the
    // first one is present.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare nothing. A
    // layout or id mismatch surfaces only at runtime, at the first call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
