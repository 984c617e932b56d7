/*
 * Holds typed references to the views of the dlg_add_data layout: two Buttons, a CheckBox, four
 * EditTexts, a TextView and a Spinner under a LinearLayoutCompat root. Both inflate overloads
 * inflate that layout and end in bind, and bind can also be called directly on a view that is
 * already inflated. bind finds every child by its resource id and builds the object only when all
 * nine are found, so every public field is non-null on any instance; if one is missing, it throws
 * and no binding exists.
 */
package com.pelrenor.expal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrenor.expal.R;

public final class DlgAddDataBinding implements ViewBinding {
  /**
   * The layout root given to bind and returned by getRoot; every other field is a view found under
   * it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button aregBtnCancel;

  @NonNull
  public final Button aregBtnSave;

  @NonNull
  public final CheckBox aregChkboxNotify;

  @NonNull
  public final EditText aregEtxtCompanyName;

  @NonNull
  public final EditText aregEtxtExpDate;

  @NonNull
  public final TextView aregEtxtNowDate;

  @NonNull
  public final EditText aregEtxtProductName;

  @NonNull
  public final EditText aregEtxtProductWei;

  @NonNull
  public final Spinner aregSpinnerOpts;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private DlgAddDataBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button aregBtnCancel,
      @NonNull Button aregBtnSave, @NonNull CheckBox aregChkboxNotify,
      @NonNull EditText aregEtxtCompanyName, @NonNull EditText aregEtxtExpDate,
      @NonNull TextView aregEtxtNowDate, @NonNull EditText aregEtxtProductName,
      @NonNull EditText aregEtxtProductWei, @NonNull Spinner aregSpinnerOpts) {
    this.rootView = rootView;
    this.aregBtnCancel = aregBtnCancel;
    this.aregBtnSave = aregBtnSave;
    this.aregChkboxNotify = aregChkboxNotify;
    this.aregEtxtCompanyName = aregEtxtCompanyName;
    this.aregEtxtExpDate = aregEtxtExpDate;
    this.aregEtxtNowDate = aregEtxtNowDate;
    this.aregEtxtProductName = aregEtxtProductName;
    this.aregEtxtProductWei = aregEtxtProductWei;
    this.aregSpinnerOpts = aregSpinnerOpts;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAddDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAddDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater always gets false and uses parent only for
    // layout parameters, so the value returned is the layout root rather than the parent, and the
    // addView below is the only step that attaches it.
    View root = inflater.inflate(R.layout.dlg_add_data, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAddDataBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // after it; id still holds the id that was just tried, which is the missing one.
    missingId: {
      // Lookup order decides what gets reported: if both the cancel button and the spinner were
      // absent, the message would name areg_btn_cancel, because it is checked first.
      id = R.id.areg_btn_cancel;
      Button aregBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (aregBtnCancel == null) {
        break missingId;
      }

      id = R.id.areg_btn_save;
      Button aregBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (aregBtnSave == null) {
        break missingId;
      }

      id = R.id.areg_chkbox_notify;
      CheckBox aregChkboxNotify = ViewBindings.findChildViewById(rootView, id);
      if (aregChkboxNotify == null) {
        break missingId;
      }

      id = R.id.areg_etxt_CompanyName;
      EditText aregEtxtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (aregEtxtCompanyName == null) {
        break missingId;
      }

      id = R.id.areg_etxt_expDate;
      EditText aregEtxtExpDate = ViewBindings.findChildViewById(rootView, id);
      if (aregEtxtExpDate == null) {
        break missingId;
      }

      id = R.id.areg_etxt_nowDate;
      TextView aregEtxtNowDate = ViewBindings.findChildViewById(rootView, id);
      if (aregEtxtNowDate == null) {
        break missingId;
      }

      id = R.id.areg_etxt_ProductName;
      EditText aregEtxtProductName = ViewBindings.findChildViewById(rootView, id);
      if (aregEtxtProductName == null) {
        break missingId;
      }

      id = R.id.areg_etxt_ProductWei;
      EditText aregEtxtProductWei = ViewBindings.findChildViewById(rootView, id);
      if (aregEtxtProductWei == null) {
        break missingId;
      }

      id = R.id.areg_spinner_opts;
      Spinner aregSpinnerOpts = ViewBindings.findChildViewById(rootView, id);
      if (aregSpinnerOpts == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or a subclass; any other root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new DlgAddDataBinding((LinearLayoutCompat) rootView, aregBtnCancel, aregBtnSave,
          aregChkboxNotify, aregEtxtCompanyName, aregEtxtExpDate, aregEtxtNowDate,
          aregEtxtProductName, aregEtxtProductWei, aregSpinnerOpts);
    }
    // Reached only through a break, so id is the first absent view, and getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
