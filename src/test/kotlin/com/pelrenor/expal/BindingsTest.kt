/*
 * Inflates three generated view bindings with the running main screen as context and checks that
 * one field of each is bound to the view with the matching id in its layout.
 */
package com.pelrenor.expal

import android.view.LayoutInflater
import com.pelrenor.expal.databinding.DlgAddDataBinding
import com.pelrenor.expal.databinding.FragmentRecepcionBinding
import com.pelrenor.expal.databinding.ItReceptionProductsBinding
import org.junit.Assert.assertEquals
import org.junit.Test

class BindingsTest : AppTest() {
    @Test
    fun bindingsInflateTheirLayoutsAndFindEveryView() {
        val inflater = LayoutInflater.from(startMain())
        assertEquals(R.id.areg_spinner_opts, DlgAddDataBinding.inflate(inflater).aregSpinnerOpts.id)
        assertEquals(R.id.rV_lst_reception_data, FragmentRecepcionBinding.inflate(inflater).rVLstReceptionData.id)
        assertEquals(R.id.cV_rP_img_aCc_3, ItReceptionProductsBinding.inflate(inflater).cVRPImgACc3.id)
    }
}
