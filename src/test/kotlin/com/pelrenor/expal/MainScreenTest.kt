/*
 * Checks MainActivity's title, notification channel, single tab and options menu, then the
 * add-product dialog with its validation and save, the about dialog and sign-out. Menu items are
 * triggered through the activity shadow, dialogs are taken as the latest one Robolectric recorded,
 * and saved data is read back from the database under the record's date-and-time key.
 */
package com.pelrenor.expal

import android.app.NotificationManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.pelrenor.expal.Models.Kt_cls_Recepcion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class MainScreenTest : AppTest() {
    /**
     * Order matches the value lists passed to fillAndSave: company, product, weight or quantity,
     * expiry.
     */
    private val fields = listOf(R.id.areg_etxt_CompanyName, R.id.areg_etxt_ProductName, R.id.areg_etxt_ProductWei, R.id.areg_etxt_expDate)

    private fun openAddDialog(activity: MainActivity): android.app.Dialog {
        shadowOf(activity).clickMenuItem(R.id.mnuMain_data_add)
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * zip pairs ids and values by position and stops at the shorter list; idle() after the save
     * click lets database callbacks and list updates land before asserts.
     */
    private fun fillAndSave(dialog: android.app.Dialog, values: List<String>) {
        fields.zip(values).forEach { (id, value) -> dialog.findViewById<EditText>(id).setText(value) }
        dialog.findViewById<Button>(R.id.areg_btn_save).performClick()
        idle()
    }

    @Test
    fun mainScreenHasTitleChannelTabAndMenu() {
        val activity = startMain()
        assertEquals("EXPAL 1.0.1b", activity.supportActionBar!!.title)
        assertNotNull(activity.getSystemService(NotificationManager::class.java).getNotificationChannel("expalChnl"))
        val tabs = activity.findViewById<TabLayout>(R.id.main_tb_lay)
        assertEquals(1, tabs.tabCount)
        assertEquals("Lista de Productos", tabs.getTabAt(0)!!.text)
        // PopupMenu is used only to get an empty Menu for onCreateOptionsMenu to inflate into.
        val menu = PopupMenu(activity, View(activity)).menu
        activity.onCreateOptionsMenu(menu)
        for (id in listOf(R.id.mnuMain_data_add, R.id.mnuMain_dlg_about, R.id.mnuMain_logOut)) assertNotNull(menu.findItem(id))
    }

    @Test
    fun addedProductIsSavedUnderItsDateAndListed() {
        val activity = startMain()
        val dialog = openAddDialog(activity)
        fillAndSave(dialog, listOf("Lacteos SA", "Leche", "12 u", "31-12-2030"))
        assertTrue(ShadowToast.showedToast("Guardado Correctamente"))
        val saved = records().single()
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), saved.getr_Fecha())
        // Reading the node at date + " - " + time proves the record was saved under that key, not
        // just somewhere under Recepcion.
        val stored = read(recepcion().child(saved.getr_Fecha() + " - " + saved.getr_Time())).getValue(Kt_cls_Recepcion::class.java)!!
        assertEquals(listOf("Lacteos SA", "Leche", "12 u", "31-12-2030", true),
            listOf(stored.gete_Nombre(), stored.getp_Nombre(), stored.getp_peso_cantidad(), stored.getp_fecha_venc(), stored.getNotificar()))
        // After a save the dialog is expected to clear every field, ready for the next product.
        assertTrue(fields.all { dialog.findViewById<EditText>(it).text.isEmpty() })
        assertEquals(listOf("Leche"), cards(activity).map { text(it, R.id.cV_vtxt_pName) })
    }

    @Test
    fun addDialogRefusesAnEmptyField() {
        val dialog = openAddDialog(startMain())
        // The same dialog is reused, blanking one field per pass; each pass must be refused with
        // the same toast.
        for (empty in fields.indices) {
            fillAndSave(dialog, listOf("Lacteos SA", "Leche", "12 u", "31-12-2030").mapIndexed { i, v -> if (i == empty) "" else v })
            assertEquals("No hay datos para guardar. Debes completar el formulario.", ShadowToast.getTextOfLatestToast())
        }
        // Every field is filled but the expiry uses slashes, which fails the dd-MM-yyyy check.
        fillAndSave(dialog, listOf("Lacteos SA", "Leche", "12 u", "31/12/2030"))
        assertEquals("La fecha de vencimiento debe tener la forma dd-MM-yyyy.", ShadowToast.getTextOfLatestToast())
        // On an empty tree the listener still receives a null node, whose children are empty, so
        // this confirms nothing was stored by any attempt.
        assertTrue(read(recepcion()).children.none())
    }

    @Test
    fun aboutDialogClosesWithOk() {
        val activity = startMain()
        shadowOf(activity).clickMenuItem(R.id.mnuMain_dlg_about)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.dlg_abox_btn_ok).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun signOutReturnsToLogin() {
        // A user is signed in first so the sign-out step has someone to clear.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("leo@expal.com", "secreto1")
        val activity = startMain()
        shadowOf(activity).clickMenuItem(R.id.mnuMain_logOut)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("Cerrando Sesion...", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
