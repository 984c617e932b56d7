/*
 * Holds typed references to the views of the fragment_recepcion layout under a LinearLayout root:
 * an EditText, a TextInputLayout, three RadioButtons, two more LinearLayouts, a RecyclerView and a
 * ScrollView. The inflate overloads build the view tree and pass it to bind, which finds all nine
 * children by id. bind builds the binding only when none is missing, so every public field is
 * non-null on any instance; a missing child ends in an exception instead.
 */
package com.pelrenor.expal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrenor.expal.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRecepcionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ftEtxSearch;

  @NonNull
  public final LinearLayout lr12;

  @NonNull
  public final RecyclerView rVLstReceptionData;

  @NonNull
  public final RadioButton rdBTNCompany;

  @NonNull
  public final RadioButton rdBTNDate;

  /**
   * Declared as a LinearLayout, so this field offers no RadioGroup methods such as
   * getCheckedRadioButtonId; the checked state has to be read from the three RadioButton fields.
   */
  @NonNull
  public final LinearLayout rdBTNGroup;

  @NonNull
  public final RadioButton rdBTNProduct;

  @NonNull
  public final ScrollView sc1;

  @NonNull
  public final TextInputLayout tilEtxt1;

  /**
   * Private, so the only way to get an instance is through bind, after all nine views have been
   * found.
   */
  private FragmentRecepcionBinding(@NonNull LinearLayout rootView, @NonNull EditText ftEtxSearch,
      @NonNull LinearLayout lr12, @NonNull RecyclerView rVLstReceptionData,
      @NonNull RadioButton rdBTNCompany, @NonNull RadioButton rdBTNDate,
      @NonNull LinearLayout rdBTNGroup, @NonNull RadioButton rdBTNProduct, @NonNull ScrollView sc1,
      @NonNull TextInputLayout tilEtxt1) {
    this.rootView = rootView;
    this.ftEtxSearch = ftEtxSearch;
    this.lr12 = lr12;
    this.rVLstReceptionData = rVLstReceptionData;
    this.rdBTNCompany = rdBTNCompany;
    this.rdBTNDate = rdBTNDate;
    this.rdBTNGroup = rdBTNGroup;
    this.rdBTNProduct = rdBTNProduct;
    this.sc1 = sc1;
    this.tilEtxt1 = tilEtxt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecepcionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecepcionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root itself; parent only supplies
    // layout parameters, and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_recepcion, parent, false);
    // Passing true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecepcionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and leaves id set to the
    // view that was not found.
    missingId: {
      // The first absent view in this order is the one reported: if ft_etx_search and til_etxt_1
      // were both missing, the message would name ft_etx_search.
      id = R.id.ft_etx_search;
      EditText ftEtxSearch = ViewBindings.findChildViewById(rootView, id);
      if (ftEtxSearch == null) {
        break missingId;
      }

      id = R.id.lr_12;
      LinearLayout lr12 = ViewBindings.findChildViewById(rootView, id);
      if (lr12 == null) {
        break missingId;
      }

      id = R.id.rV_lst_reception_data;
      RecyclerView rVLstReceptionData = ViewBindings.findChildViewById(rootView, id);
      if (rVLstReceptionData == null) {
        break missingId;
      }

      id = R.id.rdBTN_company;
      RadioButton rdBTNCompany = ViewBindings.findChildViewById(rootView, id);
      if (rdBTNCompany == null) {
        break missingId;
      }

      id = R.id.rdBTN_date;
      RadioButton rdBTNDate = ViewBindings.findChildViewById(rootView, id);
      if (rdBTNDate == null) {
        break missingId;
      }

      id = R.id.rdBTN_group;
      LinearLayout rdBTNGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdBTNGroup == null) {
        break missingId;
      }

      id = R.id.rdBTN_product;
      RadioButton rdBTNProduct = ViewBindings.findChildViewById(rootView, id);
      if (rdBTNProduct == null) {
        break missingId;
      }

      id = R.id.sc1;
      ScrollView sc1 = ViewBindings.findChildViewById(rootView, id);
      if (sc1 == null) {
        break missingId;
      }

      id = R.id.til_etxt_1;
      TextInputLayout tilEtxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tilEtxt1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or a subclass, or this cast throws ClassCastException even
      // though all children were found.
      return new FragmentRecepcionBinding((LinearLayout) rootView, ftEtxSearch, lr12,
          rVLstReceptionData, rdBTNCompany, rdBTNDate, rdBTNGroup, rdBTNProduct, sc1, tilEtxt1);
    }
    // Only reached after a break; getResourceName turns the numeric id into its package:type/name
    // form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
