/*
 * Wraps the day_view layout: a ConstraintLayout root holding a single required DayView. inflate
 * builds the layout and passes its root to bind, which finds the DayView by ID. bind either
 * returns an instance holding both views or throws a NullPointerException naming dayView.
 */
package com.fenrito.beautycentermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrito.beautycentermanagement.R;
import com.fenrito.beautycentermanagement.presentation.customView.DayView;

public final class DayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DayView dayView;

  private DayViewBinding(@NonNull ConstraintLayout rootView, @NonNull DayView dayView) {
    this.rootView = rootView;
    this.dayView = dayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since root is then added to it with
   * addView; the inflater itself never attaches.
   */
  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout, or the cast on return throws
   * ClassCastException. Only descendants are searched, so the root itself cannot stand in for the
   * DayView.
   */
  @NonNull
  public static DayViewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, its ID is reported.
    int id;
    missingId: {
      id = R.id.dayView;
      DayView dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      return new DayViewBinding((ConstraintLayout) rootView, dayView);
    }
    // The message ends in id/dayView, because that is the only ID this method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
