/*
 * Gives typed access to the views of the bottom_sheet_statistiche_prodotti layout, which holds
 * text views, linear layouts, cards, separators and a scroll view but no charts. inflate inflates
 * the layout, optionally adds it to a parent, and passes the root to bind. bind resolves each
 * required id below that root and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Many ids, such as card_view_dati, emptyText and esci,
 * also appear in BottomSheetStatisticheClientiBinding. The shared R.id constants do not clash
 * because each binding searches only its own root.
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

import com.google.android.material.card.MaterialCardView;
import com.fenrito.beautycentermanagement.R;

public final class BottomSheetStatisticheProdottiBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; it is the view bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the public fields can be null, since bind constructs an instance only after every
   * lookup has returned a view.
   */
  @NonNull
  public final LinearLayout barra0;

  @NonNull
  public final LinearLayout barra1;

  @NonNull
  public final LinearLayout barra2;

  @NonNull
  public final MaterialCardView cardViewDati;

  @NonNull
  public final MaterialCardView cardViewDati1;

  @NonNull
  public final MaterialCardView cardViewDati2;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView esci;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView prodottitotali;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView titlePiuRemunerativi;

  @NonNull
  public final LinearLayout titlePiuRemunerativiLinear;

  @NonNull
  public final TextView titlePiuVenduti;

  @NonNull
  public final LinearLayout titlePiuVendutiLinear;

  @NonNull
  public final TextView totGuadagnoVenduti;

  @NonNull
  public final TextView totGuadagnoVendutiValore;

  @NonNull
  public final TextView totProd;

  @NonNull
  public final TextView totVenduti;

  @NonNull
  public final TextView totVendutiValore;

  /**
   * Only bind calls this private constructor. Its arguments are positional and mostly TextView, so
   * pairs such as totVenduti and totVendutiValore can be swapped in bind's call without a compile
   * error, leaving each field pointing at the other view.
   */
  private BottomSheetStatisticheProdottiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barra0, @NonNull LinearLayout barra1, @NonNull LinearLayout barra2,
      @NonNull MaterialCardView cardViewDati, @NonNull MaterialCardView cardViewDati1,
      @NonNull MaterialCardView cardViewDati2, @NonNull TextView emptyText, @NonNull ImageView esci,
      @NonNull LinearLayout linearLayout5, @NonNull TextView prodottitotali,
      @NonNull ScrollView scrollView2, @NonNull View separator1, @NonNull View separator2,
      @NonNull TextView titlePiuRemunerativi, @NonNull LinearLayout titlePiuRemunerativiLinear,
      @NonNull TextView titlePiuVenduti, @NonNull LinearLayout titlePiuVendutiLinear,
      @NonNull TextView totGuadagnoVenduti, @NonNull TextView totGuadagnoVendutiValore,
      @NonNull TextView totProd, @NonNull TextView totVenduti, @NonNull TextView totVendutiValore) {
    // Fields keep the very view instances found in the tree, so setting a field's text changes
    // what the inflated layout shows.
    this.rootView = rootView;
    this.barra0 = barra0;
    this.barra1 = barra1;
    this.barra2 = barra2;
    this.cardViewDati = cardViewDati;
    this.cardViewDati1 = cardViewDati1;
    this.cardViewDati2 = cardViewDati2;
    this.emptyText = emptyText;
    this.esci = esci;
    this.linearLayout5 = linearLayout5;
    this.prodottitotali = prodottitotali;
    this.scrollView2 = scrollView2;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.titlePiuRemunerativi = titlePiuRemunerativi;
    this.titlePiuRemunerativiLinear = titlePiuRemunerativiLinear;
    this.titlePiuVenduti = titlePiuVenduti;
    this.titlePiuVendutiLinear = titlePiuVendutiLinear;
    this.totGuadagnoVenduti = totGuadagnoVenduti;
    this.totGuadagnoVendutiValore = totGuadagnoVendutiValore;
    this.totProd = totProd;
    this.totVenduti = totVenduti;
    this.totVendutiValore = totVendutiValore;
  }

  /**
   * The binding is not a View; this root is what gets attached to a window or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes are not applied until the
   * view is added somewhere with params.
   */
  @NonNull
  public static BottomSheetStatisticheProdottiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStatisticheProdottiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to build matching LayoutParams. The false argument keeps
    // the inflater from attaching the view, so attaching is left under attachToParent's control.
    View root = inflater.inflate(R.layout.bottom_sheet_statistiche_prodotti, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of an already inflated copy of this layout; it neither
   * inflates nor attaches anything.
   */
  @NonNull
  public static BottomSheetStatisticheProdottiBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.barra_0;
      // findChildViewById returns whatever view carries the id, and the assignment casts it. A
      // view with this id whose class is not LinearLayout therefore fails with ClassCastException
      // instead of reaching the missing-view path.
      LinearLayout barra0 = ViewBindings.findChildViewById(rootView, id);
      if (barra0 == null) {
        break missingId;
      }

      id = R.id.barra_1;
      LinearLayout barra1 = ViewBindings.findChildViewById(rootView, id);
      if (barra1 == null) {
        break missingId;
      }

      id = R.id.barra_2;
      LinearLayout barra2 = ViewBindings.findChildViewById(rootView, id);
      if (barra2 == null) {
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

      id = R.id.card_view_dati2;
      MaterialCardView cardViewDati2 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDati2 == null) {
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

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.prodottitotali;
      TextView prodottitotali = ViewBindings.findChildViewById(rootView, id);
      if (prodottitotali == null) {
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

      id = R.id.tot_guadagno_venduti;
      TextView totGuadagnoVenduti = ViewBindings.findChildViewById(rootView, id);
      if (totGuadagnoVenduti == null) {
        break missingId;
      }

      id = R.id.tot_guadagno_venduti_valore;
      TextView totGuadagnoVendutiValore = ViewBindings.findChildViewById(rootView, id);
      if (totGuadagnoVendutiValore == null) {
        break missingId;
      }

      id = R.id.tot_prod;
      TextView totProd = ViewBindings.findChildViewById(rootView, id);
      if (totProd == null) {
        break missingId;
      }

      id = R.id.tot_venduti;
      TextView totVenduti = ViewBindings.findChildViewById(rootView, id);
      if (totVenduti == null) {
        break missingId;
      }

      id = R.id.tot_venduti_valore;
      TextView totVendutiValore = ViewBindings.findChildViewById(rootView, id);
      if (totVendutiValore == null) {
        break missingId;
      }

      // Runs only after all lookups found a view; the cast of rootView to ConstraintLayout can
      // still throw ClassCastException if the layout's root element is some other type.
      return new BottomSheetStatisticheProdottiBinding((ConstraintLayout) rootView, barra0, barra1,
          barra2, cardViewDati, cardViewDati1, cardViewDati2, emptyText, esci, linearLayout5,
          prodottitotali, scrollView2, separator1, separator2, titlePiuRemunerativi,
          titlePiuRemunerativiLinear, titlePiuVenduti, titlePiuVendutiLinear, totGuadagnoVenduti,
          totGuadagnoVendutiValore, totProd, totVenduti, totVendutiValore);
    }
    // Only a break gets here. id then holds the failing lookup, for example tot_prod when that is
    // the first id not found, and getResourceName converts it into a readable package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so a missing id shows up at inflate or bind time rather than
    // as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
