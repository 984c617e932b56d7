/*
 * Holds typed references to the views of the it_reception_products layout, whose root is a
 * CardView with three ImageViews and three TextViews. Both inflate overloads inflate that layout
 * and hand it to bind. bind finds the six children by id and returns a binding only when all are
 * present, so every public field is non-null; otherwise it throws.
 */
package com.pelrenor.expal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrenor.expal.R;

public final class ItReceptionProductsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cVRPImgACc1;

  @NonNull
  public final ImageView cVRPImgACc2;

  @NonNull
  public final ImageView cVRPImgACc3;

  @NonNull
  public final TextView cVVtxtCName;

  @NonNull
  public final TextView cVVtxtDate;

  @NonNull
  public final TextView cVVtxtPName;

  /**
   * Private, so instances are created only by bind, after all six lookups have passed.
   */
  private ItReceptionProductsBinding(@NonNull CardView rootView, @NonNull ImageView cVRPImgACc1,
      @NonNull ImageView cVRPImgACc2, @NonNull ImageView cVRPImgACc3, @NonNull TextView cVVtxtCName,
      @NonNull TextView cVVtxtDate, @NonNull TextView cVVtxtPName) {
    this.rootView = rootView;
    this.cVRPImgACc1 = cVRPImgACc1;
    this.cVRPImgACc2 = cVRPImgACc2;
    this.cVRPImgACc3 = cVRPImgACc3;
    this.cVVtxtCName = cVVtxtCName;
    this.cVVtxtDate = cVVtxtDate;
    this.cVVtxtPName = cVVtxtPName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItReceptionProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root CardView gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItReceptionProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that the returned view is the CardView root and not
    // the parent; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.it_reception_products, parent, false);
    // Attaching is done by hand here, so a true flag requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItReceptionProductsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the constructor and goes to the error code, with id
    // left at the lookup that failed.
    missingId: {
      // Lookups run in this order, so if cV_rP_img_aCc_1 and cV_vtxt_pName were both absent, only
      // cV_rP_img_aCc_1 would be reported.
      id = R.id.cV_rP_img_aCc_1;
      ImageView cVRPImgACc1 = ViewBindings.findChildViewById(rootView, id);
      if (cVRPImgACc1 == null) {
        break missingId;
      }

      id = R.id.cV_rP_img_aCc_2;
      ImageView cVRPImgACc2 = ViewBindings.findChildViewById(rootView, id);
      if (cVRPImgACc2 == null) {
        break missingId;
      }

      id = R.id.cV_rP_img_aCc_3;
      ImageView cVRPImgACc3 = ViewBindings.findChildViewById(rootView, id);
      if (cVRPImgACc3 == null) {
        break missingId;
      }

      id = R.id.cV_vtxt_cName;
      TextView cVVtxtCName = ViewBindings.findChildViewById(rootView, id);
      if (cVVtxtCName == null) {
        break missingId;
      }

      id = R.id.cV_vtxt_date;
      TextView cVVtxtDate = ViewBindings.findChildViewById(rootView, id);
      if (cVVtxtDate == null) {
        break missingId;
      }

      id = R.id.cV_vtxt_pName;
      TextView cVVtxtPName = ViewBindings.findChildViewById(rootView, id);
      if (cVVtxtPName == null) {
        break missingId;
      }

      // bind needs a CardView root; any other root type throws ClassCastException at this cast.
      return new ItReceptionProductsBinding((CardView) rootView, cVRPImgACc1, cVRPImgACc2,
          cVRPImgACc3, cVVtxtCName, cVVtxtDate, cVVtxtPName);
    }
    // getResourceName maps the failed id to its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
