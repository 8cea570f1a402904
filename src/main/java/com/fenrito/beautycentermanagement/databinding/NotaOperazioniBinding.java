/*
 * Binds the nota_operazioni layout, whose only required view is the EditText valorenote under a
 * ConstraintLayout root. Inflation and binding are split so the same bind step checks views coming
 * from either inflate overload or from an existing view.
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
 * Binds nota_operazioni: one required field for each view with an id, found under the root.
 */
public final class NotaOperazioniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText valorenote;

  private NotaOperazioniBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText valorenote) {
    this.rootView = rootView;
    this.valorenote = valorenote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotaOperazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotaOperazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with attachToParent true it is added via
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nota_operazioni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotaOperazioniBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.valorenote;
      EditText valorenote = ViewBindings.findChildViewById(rootView, id);
      if (valorenote == null) {
        break missingId;
      }

      // Reached only when valorenote was found; a missing one skips this and throws, as does a
      // root that is not a ConstraintLayout.
      return new NotaOperazioniBinding((ConstraintLayout) rootView, valorenote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
