/*
 * Wraps the bottom_sheet_statistiche_promozioni layout so callers reach its child views through
 * typed fields instead of repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or hands an already inflated root straight to bind.
 * bind resolves all twenty-two children by ID and stops at the first absent one, reporting it by
 * resource name. Only when every lookup succeeds does it build the instance through the private
 * constructor, after which the object just holds fixed references.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.annotation.SuppressLint;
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

/**
 * Silences the lint check about R.id values being treated as compile-time constants; here the IDs
 * are only read into a local variable and passed to lookups.
 */
@SuppressLint("NonConstantResourceId")
public final class BottomSheetStatistichePromozioniBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * barra0 to barra2 come from the IDs barra_0, barra_1 and barra_2; like every public field here
   * they are assigned once in the constructor and are non-null once bind returns.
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
  public final TextView pacchettitotali;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Typed as plain View, so any view class under separator1 is accepted, whereas a typed field
   * such as barra0 needs a LinearLayout or subclass or the assignment in bind throws
   * ClassCastException.
   */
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
  public final TextView totPromo;

  @NonNull
  public final TextView totVenduti;

  @NonNull
  public final TextView totVendutiValore;

  /**
   * Private, so instances come only from bind, which passes arguments in this exact order;
   * totVenduti and totVendutiValore are both TextView, so swapping them in the call would still
   * compile but wire the wrong views.
   */
  private BottomSheetStatistichePromozioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barra0, @NonNull LinearLayout barra1, @NonNull LinearLayout barra2,
      @NonNull MaterialCardView cardViewDati, @NonNull MaterialCardView cardViewDati1,
      @NonNull MaterialCardView cardViewDati2, @NonNull TextView emptyText, @NonNull ImageView esci,
      @NonNull LinearLayout linearLayout5, @NonNull TextView pacchettitotali,
      @NonNull ScrollView scrollView2, @NonNull View separator1, @NonNull View separator2,
      @NonNull TextView titlePiuRemunerativi, @NonNull LinearLayout titlePiuRemunerativiLinear,
      @NonNull TextView titlePiuVenduti, @NonNull LinearLayout titlePiuVendutiLinear,
      @NonNull TextView totGuadagnoVenduti, @NonNull TextView totGuadagnoVendutiValore,
      @NonNull TextView totPromo, @NonNull TextView totVenduti, @NonNull TextView totVendutiValore) {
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
    this.pacchettitotali = pacchettitotali;
    this.scrollView2 = scrollView2;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.titlePiuRemunerativi = titlePiuRemunerativi;
    this.titlePiuRemunerativiLinear = titlePiuRemunerativiLinear;
    this.titlePiuVenduti = titlePiuVenduti;
    this.titlePiuVendutiLinear = titlePiuVendutiLinear;
    this.totGuadagnoVenduti = totGuadagnoVenduti;
    this.totGuadagnoVendutiValore = totGuadagnoVendutiValore;
    this.totPromo = totPromo;
    this.totVenduti = totVenduti;
    this.totVendutiValore = totVendutiValore;
  }

  /**
   * Returns the root view that bind received, cast to ConstraintLayout; callers add or show this
   * view, and the children stay reachable through the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes from the XML are not turned into
   * LayoutParams, and the view comes back detached.
   */
  @NonNull
  public static BottomSheetStatistichePromozioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams suited to that container; when
   * attachToParent is true, parent must be non-null because it is dereferenced to add the view.
   */
  @NonNull
  public static BottomSheetStatistichePromozioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root; with true it would
    // return parent, and bind's lookups and ConstraintLayout cast would run on the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_statistiche_promozioni, parent, false);
    // addView without an index appends root after parent's existing children and keeps the
    // LayoutParams built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated layout still goes through bind's checks, so XML lacking a required ID
    // fails here rather than at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required ID and whose root is a ConstraintLayout;
   * the cast happens after the lookups, so a missing child is reported before a wrong root type
   * could raise ClassCastException.
   */
  @NonNull
  public static BottomSheetStatistichePromozioniBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // The labeled block lets each failed check jump past the return to the shared error path while
    // id still holds the ID being searched.
    missingId: {
      // Lookups run in this fixed order, so only the earliest missing view is reported: with
      // barra_2 and esci both absent, id is R.id.barra_2 at the break and the message names
      // barra_2.
      id = R.id.barra_0;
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

      id = R.id.pacchettitotali;
      TextView pacchettitotali = ViewBindings.findChildViewById(rootView, id);
      if (pacchettitotali == null) {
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

      id = R.id.tot_promo;
      TextView totPromo = ViewBindings.findChildViewById(rootView, id);
      if (totPromo == null) {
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

      // Reached only after all twenty-two lookups returned a view, so each argument meets the
      // @NonNull promise of its field.
      return new BottomSheetStatistichePromozioniBinding((ConstraintLayout) rootView, barra0,
          barra1, barra2, cardViewDati, cardViewDati1, cardViewDati2, emptyText, esci,
          linearLayout5, pacchettitotali, scrollView2, separator1, separator2, titlePiuRemunerativi,
          titlePiuRemunerativiLinear, titlePiuVenduti, titlePiuVendutiLinear, totGuadagnoVenduti,
          totGuadagnoVendutiValore, totPromo, totVenduti, totVendutiValore);
    }
    // getResourceName gives the full name, for example "com.fenrito.beautycentermanagement:id/esci"
    // when esci is absent, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // No value is returned on this path, so bind never yields a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
