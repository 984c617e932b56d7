/*
 * Checks the product list on the main screen and the RegisterActivity detail it opens: row order
 * and state icon, search by the field picked with a radio button, that an earlier search stops
 * feeding the list, and saving the notification choice. Records are seeded straight into the
 * database and read back through the AppTest helpers; the detail screen is reached through an
 * intent carrying the record's r_Fecha and r_Time extras.
 */
package com.pelrenor.expal

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProductListTest : AppTest() {
    /**
     * Index i is the icon expected visible for img_cc value i.
     */
    private val icons = listOf(R.id.cV_rP_img_aCc_1, R.id.cV_rP_img_aCc_2, R.id.cV_rP_img_aCc_3)

    @Test
    fun listShowsEveryRecordByDateWithItsStateIcon() {
        // Seeded out of date order so the check below shows the list sorts by date, not by
        // insertion.
        seed("03-01-2026", "Cafe SA", "Cafe", img = 2)
        seed("01-01-2026", "Acme", "Leche", img = 0)
        seed("02-01-2026", "Beta", "Pan", img = 1)
        val cards = cards(startMain())
        assertEquals(listOf("01-01-2026", "02-01-2026", "03-01-2026"), cards.map { text(it, R.id.cV_vtxt_date) })
        assertEquals(listOf("Acme", "Beta", "Cafe SA"), cards.map { text(it, R.id.cV_vtxt_cName) })
        assertEquals(listOf("Leche", "Pan", "Cafe"), cards.map { text(it, R.id.cV_vtxt_pName) })
        // After sorting, the card at index i has img_cc i, so only icons[i] may be visible; e.g.
        // the Pan card (img 1) shows only cV_rP_img_aCc_2.
        cards.forEachIndexed { img, card ->
            assertEquals(icons.map { it == icons[img] }, icons.map { card.findViewById<View>(it).visibility == View.VISIBLE })
        }
    }

    @Test
    fun searchListsRecordsStartingWithTheTextOfTheCheckedField() {
        seed("01-01-2026", "Acme", "Leche")
        seed("15-02-2026", "Beta", "Arroz")
        val activity = startMain()
        // Each typed text is a prefix of one record's value in the checked field only, so exactly
        // one product should remain.
        for ((radio, typed, found) in listOf(
            Triple(R.id.rdBTN_date, "15-0", "Arroz"),
            Triple(R.id.rdBTN_company, "Ac", "Leche"),
            Triple(R.id.rdBTN_product, "Arr", "Arroz"))) {
            activity.findViewById<RadioButton>(radio).performClick()
            activity.findViewById<EditText>(R.id.ft_etx_search).setText(typed)
            idle()
            assertEquals(listOf(found), cards(activity).map { text(it, R.id.cV_vtxt_pName) })
        }
    }

    @Test
    fun searchKeepsShowingOnlyTheLatestTextWhenDataChanges() {
        seed("01-01-2026", "Acme", "Leche")
        seed("15-02-2026", "Beta", "Arroz")
        val activity = startMain()
        activity.findViewById<RadioButton>(R.id.rdBTN_company).performClick()
        val search = activity.findViewById<EditText>(R.id.ft_etx_search)
        search.setText("A")
        idle()
        search.setText("B")
        idle()
        // Alba starts with A: if the listener for the earlier "A" search still fed the list, this
        // write would bring Alba or Acme back.
        seed("03-03-2026", "Alba", "Pan")
        // itemCount checks the adapter's whole list, not only the rows laid out on screen.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rV_lst_reception_data).adapter!!.itemCount)
        assertEquals(listOf("Arroz"), cards(activity).map { text(it, R.id.cV_vtxt_pName) })
    }

    @Test
    fun cardOpensItsRecordDetail() {
        seed("01-01-2026", "Acme", "Leche")
        val main = startMain()
        cards(main).single().performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        // The intent captured from the card click is replayed to build the detail screen, as the
        // system would.
        val detail = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        idle()
        val shown = listOf(R.id.aregRead_etxt_nowDate, R.id.aregRead_txt_rCompany, R.id.aregRead_txt_rProducto,
            R.id.aregRead_txt_rWeight, R.id.aregRead_txt_rExpDate).map { text(detail.window.decorView, it) }
        assertEquals(listOf("01-01-2026", "Acme", "Leche", "1 kg", "31-12-2030"), shown)
        // seed() stores Notificar false, so the checkbox starts clear and the controls tied to it
        // start disabled.
        assertFalse(detail.findViewById<CheckBox>(R.id.arg_chkbox_notify).isChecked)
        assertFalse(detail.findViewById<Spinner>(R.id.aregRead_spinner_opts).isEnabled)
        assertFalse(detail.findViewById<Button>(R.id.aregRead_btn_save).isEnabled)
        assertEquals("OK", detail.findViewById<Button>(R.id.aregRead_btn_cancel).text.toString())
    }

    @Test
    fun detailSavesTheNotificationChoice() {
        seed("01-01-2026", "Acme", "Leche")
        // Built by hand from the seeded record's date and time, the parts of its key, to open the
        // detail without going through the list.
        val intent = Intent(RuntimeEnvironment.getApplication(), RegisterActivity::class.java)
            .putExtra("r_Fecha", "01-01-2026").putExtra("r_Time", "10-00-00")
        val detail = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        idle()
        val notify = detail.findViewById<CheckBox>(R.id.arg_chkbox_notify)
        val spinner = detail.findViewById<Spinner>(R.id.aregRead_spinner_opts)
        val save = detail.findViewById<Button>(R.id.aregRead_btn_save)
        val cancel = detail.findViewById<Button>(R.id.aregRead_btn_cancel)

        notify.performClick()
        assertTrue(spinner.isEnabled && save.isEnabled)
        assertEquals("CANCELAR", cancel.text.toString())
        // Position 1 is expected to be stored as opt_Anticipacion 1.
        spinner.setSelection(1)
        idle()
        save.performClick()
        idle()
        assertTrue(ShadowToast.showedToast("Guardado Correctamente"))
        // single() shows the save updated the seeded node rather than adding a second record.
        val saved = records().single()
        assertEquals(true, saved.getNotificar())
        assertEquals(1, saved.getopt_Anticipacion())

        // Unchecking disables the spinner and save again and turns cancel back to OK, which then
        // closes the screen.
        notify.performClick()
        assertFalse(spinner.isEnabled || save.isEnabled)
        assertEquals("OK", cancel.text.toString())
        cancel.performClick()
        assertTrue(detail.isFinishing)
    }
}
