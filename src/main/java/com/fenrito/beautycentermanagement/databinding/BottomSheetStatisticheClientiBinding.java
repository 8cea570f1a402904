/*
 * Gives typed access to the views of the bottom_sheet_statistiche_clienti layout. Callers either
 * use inflate, which inflates the layout and hands its root to bind, or call bind directly on a
 * root they already hold. bind looks up every required id below that root in a fixed order. It
 * either builds the binding from the views it found or throws a NullPointerException naming the
 * first id it could not find. The result holds nothing but final references into that one view
 * tree, among them four PieChart fields and one BarChart.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

public final class BottomSheetStatisticheClientiBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object bind received, cast to
   * ConstraintLayout, so it is the top of the tree that every other field lives in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, and bind builds an instance
   * only after each lookup returned a view, so callers can use any field without a null check.
   */
  @NonNull
  public final PieChart ageChart;

  @NonNull
  public final MaterialCardView cardViewDati;

  @NonNull
  public final MaterialCardView cardViewDati1;

  @NonNull
  public final MaterialCardView cardViewDati10;

  @NonNull
  public final MaterialCardView cardViewDati2;

  @NonNull
  public final MaterialCardView cardViewDati20;

  @NonNull
  public final MaterialCardView cardViewDati3;

  @NonNull
  public final MaterialCardView cardViewDati4;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView esci;

  @NonNull
  public final PieChart frequencyChart;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final PieChart paymentChart;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separatorTime;

  @NonNull
  public final PieChart sexChart;

  /**
   * The one BarChart here; the other four charts are PieChart, so chart-setup code written for the
   * pie fields does not carry over to this field unchanged.
   */
  @NonNull
  public final BarChart timestampInserimentoChart;

  @NonNull
  public final TextView timestampInserimentoTitle;

  @NonNull
  public final TextView titleAgeChart;

  @NonNull
  public final TextView titleFrequencyChart;

  @NonNull
  public final TextView titlePaymentChart;

  @NonNull
  public final TextView titlePiuRemunerativi;

  @NonNull
  public final LinearLayout titlePiuRemunerativiLinear;

  @NonNull
  public final TextView titlePiuVenduti;

  @NonNull
  public final LinearLayout titlePiuVendutiLinear;

  @NonNull
  public final TextView titleSexChart;

  /**
   * Private, so bind is the only way to get an instance. Parameters are positional and many share
   * a type (cardViewDati2 and cardViewDati20 are both MaterialCardView), so a reordering here that
   * is not mirrored in bind's argument list still compiles but wires views to the wrong fields.
   */
  private BottomSheetStatisticheClientiBinding(@NonNull ConstraintLayout rootView,
      @NonNull PieChart ageChart, @NonNull MaterialCardView cardViewDati,
      @NonNull MaterialCardView cardViewDati1, @NonNull MaterialCardView cardViewDati10,
      @NonNull MaterialCardView cardViewDati2, @NonNull MaterialCardView cardViewDati20,
      @NonNull MaterialCardView cardViewDati3, @NonNull MaterialCardView cardViewDati4,
      @NonNull TextView emptyText, @NonNull ImageView esci, @NonNull PieChart frequencyChart,
      @NonNull LinearLayout linearLayout5, @NonNull PieChart paymentChart,
      @NonNull ScrollView scrollView2, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separatorTime, @NonNull PieChart sexChart,
      @NonNull BarChart timestampInserimentoChart, @NonNull TextView timestampInserimentoTitle,
      @NonNull TextView titleAgeChart, @NonNull TextView titleFrequencyChart,
      @NonNull TextView titlePaymentChart, @NonNull TextView titlePiuRemunerativi,
      @NonNull LinearLayout titlePiuRemunerativiLinear, @NonNull TextView titlePiuVenduti,
      @NonNull LinearLayout titlePiuVendutiLinear, @NonNull TextView titleSexChart) {
    // Only references are stored; the views are not copied or configured here, so callers set
    // text, chart data and visibility on these fields afterwards.
    this.rootView = rootView;
    this.ageChart = ageChart;
    this.cardViewDati = cardViewDati;
    this.cardViewDati1 = cardViewDati1;
    this.cardViewDati10 = cardViewDati10;
    this.cardViewDati2 = cardViewDati2;
    this.cardViewDati20 = cardViewDati20;
    this.cardViewDati3 = cardViewDati3;
    this.cardViewDati4 = cardViewDati4;
    this.emptyText = emptyText;
    this.esci = esci;
    this.frequencyChart = frequencyChart;
    this.linearLayout5 = linearLayout5;
    this.paymentChart = paymentChart;
    this.scrollView2 = scrollView2;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separatorTime = separatorTime;
    this.sexChart = sexChart;
    this.timestampInserimentoChart = timestampInserimentoChart;
    this.timestampInserimentoTitle = timestampInserimentoTitle;
    this.titleAgeChart = titleAgeChart;
    this.titleFrequencyChart = titleFrequencyChart;
    this.titlePaymentChart = titlePaymentChart;
    this.titlePiuRemunerativi = titlePiuRemunerativi;
    this.titlePiuRemunerativiLinear = titlePiuRemunerativiLinear;
    this.titlePiuVenduti = titlePiuVenduti;
    this.titlePiuVendutiLinear = titlePiuVendutiLinear;
    this.titleSexChart = titleSexChart;
  }

  /**
   * Returns the root rather than the binding, because the binding itself is not a View and the
   * root is what must be placed in a window or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element are not applied to
   * it; the view gets its params only when it is added somewhere.
   */
  @NonNull
  public static BottomSheetStatisticheClientiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStatisticheClientiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // from the root element's layout_ attributes, while the actual attach is left to the next
    // step.
    View root = inflater.inflate(R.layout.bottom_sheet_statistiche_clienti, parent, false);
    // When attachToParent is true the caller must pass a non-null parent; with null, addView is
    // called on null and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, but its lookups search only below root, so the result is the
    // same either way.
    return bind(root);
  }

  /**
   * Does no inflation of its own: rootView must already be the root of this layout, otherwise the
   * lookups fail and the missing-id exception follows.
   */
  @NonNull
  public static BottomSheetStatisticheClientiBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.age_chart;
      // Each lookup searches the views below rootView for the id. The checks run in this fixed
      // order, so when several ids are absent only the first is reported: with both
      // card_view_dati1 and esci missing, the exception names card_view_dati1.
      PieChart ageChart = ViewBindings.findChildViewById(rootView, id);
      if (ageChart == null) {
        break missingId;
      }

      id = R.id.card_view_dati;
      MaterialCardView cardViewDati = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati == null) {
        break missingId;
      }

      id = R.id.card_view_dati1;
      MaterialCardView cardViewDati1 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati1 == null) {
        break missingId;
      }

      id = R.id.card_view_dati10;
      MaterialCardView cardViewDati10 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati10 == null) {
        break missingId;
      }

      id = R.id.card_view_dati2;
      MaterialCardView cardViewDati2 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati2 == null) {
        break missingId;
      }

      id = R.id.card_view_dati20;
      MaterialCardView cardViewDati20 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati20 == null) {
        break missingId;
      }

      id = R.id.card_view_dati3;
      MaterialCardView cardViewDati3 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati3 == null) {
        break missingId;
      }

      id = R.id.card_view_dati4;
      MaterialCardView cardViewDati4 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati4 == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.esci;
      ImageView esci = ViewBindings.findChildViewById(rootView, id);
      if (esci == null) {
        break missingId;
      }

      id = R.id.frequency_chart;
      PieChart frequencyChart = ViewBindings.findChildViewById(rootView, id);
      if (frequencyChart == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.payment_chart;
      PieChart paymentChart = ViewBindings.findChildViewById(rootView, id);
      if (paymentChart == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator_time;
      View separatorTime = ViewBindings.findChildViewById(rootView, id);
      if (separatorTime == null) {
        break missingId;
      }

      id = R.id.sex_chart;
      PieChart sexChart = ViewBindings.findChildViewById(rootView, id);
      if (sexChart == null) {
        break missingId;
      }

      id = R.id.timestamp_inserimento_chart;
      BarChart timestampInserimentoChart = ViewBindings.findChildViewById(rootView, id);
      if (timestampInserimentoChart == null) {
        break missingId;
      }

      id = R.id.timestamp_inserimento_title;
      TextView timestampInserimentoTitle = ViewBindings.findChildViewById(rootView, id);
      if (timestampInserimentoTitle == null) {
        break missingId;
      }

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

      id = R.id.title_payment_chart;
      TextView titlePaymentChart = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentChart == null) {
        break missingId;
      }

      id = R.id.title_piu_remunerativi;
      TextView titlePiuRemunerativi = ViewBindings.findChildViewById(rootView, id);
      if (titlePiuRemunerativi == null) {
        break missingId;
      }

      id = R.id.title_piu_remunerativi_linear;
      LinearLayout titlePiuRemunerativiLinear = ViewBindings.findChildViewById(rootView, id);
      if (titlePiuRemunerativiLinear == null) {
        break missingId;
      }

      id = R.id.title_piu_venduti;
      TextView titlePiuVenduti = ViewBindings.findChildViewById(rootView, id);
      if (titlePiuVenduti == null) {
        break missingId;
      }

      id = R.id.title_piu_venduti_linear;
      LinearLayout titlePiuVendutiLinear = ViewBindings.findChildViewById(rootView, id);
      if (titlePiuVendutiLinear == null) {
        break missingId;
      }

      id = R.id.title_sex_chart;
      TextView titleSexChart = ViewBindings.findChildViewById(rootView, id);
      if (titleSexChart == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast still throws ClassCastException if
      // rootView is not a ConstraintLayout, even though every child id was found.
      return new BottomSheetStatisticheClientiBinding((ConstraintLayout) rootView, ageChart,
          cardViewDati, cardViewDati1, cardViewDati10, cardViewDati2, cardViewDati20, cardViewDati3,
          cardViewDati4, emptyText, esci, frequencyChart, linearLayout5, paymentChart, scrollView2,
          separator1, separator2, separatorTime, sexChart, timestampInserimentoChart,
          timestampInserimentoTitle, titleAgeChart, titleFrequencyChart, titlePaymentChart,
          titlePiuRemunerativi, titlePiuRemunerativiLinear, titlePiuVenduti, titlePiuVendutiLinear,
          titleSexChart);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // it into the package:type/entry form, one ending in id/age_chart for example, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers get no compile-time prompt to handle it, and
    // a layout mismatch surfaces at the inflate or bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
