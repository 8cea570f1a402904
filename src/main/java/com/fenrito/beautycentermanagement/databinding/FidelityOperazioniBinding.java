/*
 * Gives typed access to the fidelity_operazioni layout: a ConstraintLayout root holding one Button
 * and three EditText fields. inflate builds the view tree and hands it to bind, and bind alone
 * performs the id lookups, so a binding can also be made for a view inflated elsewhere.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;

/**
 * Binds fidelity_operazioni: one required field for each view with an id, found under the root.
 */
public final class FidelityOperazioniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button azzera;

  @NonNull
  public final EditText fidelityvalore;

  @NonNull
  public final EditText notevalore;

  @NonNull
  public final EditText puntivalore;

  private FidelityOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button azzera,
      @NonNull EditText fidelityvalore,
      @NonNull EditText notevalore,
      @NonNull EditText puntivalore) {
    this.rootView = rootView;
    this.azzera = azzera;
    this.fidelityvalore = fidelityvalore;
    this.notevalore = notevalore;
    this.puntivalore = puntivalore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FidelityOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FidelityOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fidelity_operazioni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FidelityOperazioniBinding bind(@NonNull View rootView) {
    // id is declared outside the block so its last value survives the break and names the missing
    // view.
    int id;
    missingId: {
      // Lookups run in the order azzera, fidelityvalore, notevalore, puntivalore and stop at the
      // first miss; if both notevalore and puntivalore were absent, the message would name only
      // notevalore.
      id = R.id.azzera;
      Button azzera = ViewBindings.findChildViewById(rootView, id);
      if (azzera == null) {
        break missingId;
      }

      id = R.id.fidelityvalore;
      EditText fidelityvalore = ViewBindings.findChildViewById(rootView, id);
      if (fidelityvalore == null) {
        break missingId;
      }

      id = R.id.notevalore;
      EditText notevalore = ViewBindings.findChildViewById(rootView, id);
      if (notevalore == null) {
        break missingId;
      }

      id = R.id.puntivalore;
      EditText puntivalore = ViewBindings.findChildViewById(rootView, id);
      if (puntivalore == null) {
        break missingId;
      }

      return new FidelityOperazioniBinding((ConstraintLayout) rootView, azzera, fidelityvalore, notevalore, puntivalore);
    }
    // getResourceName returns the full name in package:type/entry form, ending for example in
    // id/azzera, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
