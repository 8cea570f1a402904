/*
 * Wraps the bottom_sheet_statistiche_trattamenti layout, giving typed access to its child views.
 * The inflate overloads inflate the layout and pass the root to bind, and bind can also be called
 * directly on a root inflated elsewhere. bind looks up twenty-two children one after another,
 * throws at the first one missing with its resource name in the message, and otherwise hands all
 * of them to the private constructor. The fields shared with the promotion statistics binding use
 * the same IDs; totTratt and trattamentitotali take the place of totPromo and pacchettitotali.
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
 * Suppresses the lint warning raised when R.id fields are used as though they were constants; the
 * IDs are only stored in a local and passed to lookups.
 */
@SuppressLint("NonConstantResourceId")
public final class BottomSheetStatisticheTrattamentiBinding implements ViewBinding {
  /**
   * Not public; getRoot exposes it with the ConstraintLayout type instead of the plain View that
   * ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from barra_0, barra_1 and barra_2; every public field is final and set once, so
   * references stay valid as long as the views exist.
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
  public final ScrollView scrollView2;

  /**
   * Plain View type means any class under separator1 is accepted, while fields like scrollView2
   * need a matching class or subclass, or the assignment in bind throws ClassCastException.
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
  public final TextView totTratt;

  @NonNull
  public final TextView totVenduti;

  @NonNull
  public final TextView totVendutiValore;

  @NonNull
  public final TextView trattamentitotali;

  /**
   * Only bind calls this, with arguments in the same order as the parameters; many are TextView,
   * so reordering two of them, say totTratt and totVenduti, compiles yet assigns the wrong views.
   */
  private BottomSheetStatisticheTrattamentiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barra0, @NonNull LinearLayout barra1, @NonNull LinearLayout barra2,
      @NonNull MaterialCardView cardViewDati, @NonNull MaterialCardView cardViewDati1,
      @NonNull MaterialCardView cardViewDati2, @NonNull TextView emptyText, @NonNull ImageView esci,
      @NonNull LinearLayout linearLayout5, @NonNull ScrollView scrollView2,
      @NonNull View separator1, @NonNull View separator2, @NonNull TextView titlePiuRemunerativi,
      @NonNull LinearLayout titlePiuRemunerativiLinear, @NonNull TextView titlePiuVenduti,
      @NonNull LinearLayout titlePiuVendutiLinear, @NonNull TextView totGuadagnoVenduti,
      @NonNull TextView totGuadagnoVendutiValore, @NonNull TextView totTratt,
      @NonNull TextView totVenduti, @NonNull TextView totVendutiValore,
      @NonNull TextView trattamentitotali) {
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
    this.scrollView2 = scrollView2;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.titlePiuRemunerativi = titlePiuRemunerativi;
    this.titlePiuRemunerativiLinear = titlePiuRemunerativiLinear;
    this.titlePiuVenduti = titlePiuVenduti;
    this.titlePiuVendutiLinear = titlePiuVendutiLinear;
    this.totGuadagnoVenduti = totGuadagnoVenduti;
    this.totGuadagnoVendutiValore = totGuadagnoVendutiValore;
    this.totTratt = totTratt;
    this.totVenduti = totVenduti;
    this.totVendutiValore = totVendutiValore;
    this.trattamentitotali = trattamentitotali;
  }

  /**
   * Gives back the ConstraintLayout bind was called with; this is the view callers add or show.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root returns detached and its layout_
   * attributes are not turned into LayoutParams.
   */
  @NonNull
  public static BottomSheetStatisticheTrattamentiBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent gives the root LayoutParams for that container type; attachToParent set to
   * true with a null parent fails at the addView call.
   */
  @NonNull
  public static BottomSheetStatisticheTrattamentiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root rather than parent,
    // which is the view bind must search and cast.
    View root = inflater.inflate(R.layout.bottom_sheet_statistiche_trattamenti, parent, false);
    // The view is added by hand only when asked, so the returned root is the same view either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routes a new inflation through the same checks as an external root, so missing IDs surface
    // immediately.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds every required ID; the ConstraintLayout cast comes last,
   * so a missing child is reported ahead of a wrong root type.
   */
  @NonNull
  public static BottomSheetStatisticheTrattamentiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // left at the failing lookup.
    missingId: {
      // Checks follow this fixed order and the first miss wins: if emptyText and tot_tratt are
      // both missing, id is R.id.emptyText at the break, so only emptyText is named.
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

      id = R.id.tot_tratt;
      TextView totTratt = ViewBindings.findChildViewById(rootView, id);
      if (totTratt == null) {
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

      // Checked last: if only trattamentitotali is missing, the earlier twenty-one lookups succeed
      // and the break happens with id set to R.id.trattamentitotali.
      id = R.id.trattamentitotali;
      TextView trattamentitotali = ViewBindings.findChildViewById(rootView, id);
      if (trattamentitotali == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view, so none of the @NonNull fields can receive
      // null.
      return new BottomSheetStatisticheTrattamentiBinding((ConstraintLayout) rootView, barra0,
          barra1, barra2, cardViewDati, cardViewDati1, cardViewDati2, emptyText, esci,
          linearLayout5, scrollView2, separator1, separator2, titlePiuRemunerativi,
          titlePiuRemunerativiLinear, titlePiuVenduti, titlePiuVendutiLinear, totGuadagnoVenduti,
          totGuadagnoVendutiValore, totTratt, totVenduti, totVendutiValore, trattamentitotali);
    }
    // Resolves the numeric ID to a name such as "com.fenrito.beautycentermanagement:id/tot_tratt", so
    // the error names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns an instance with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
