/*
 * Drives LoginActivity through its user and password fields and logon button, then checks the
 * toast, the next started activity and whether the screen finishes. The auth service accepts an
 * address containing '@' with a password of six or more characters, so the cases here sit on
 * either side of those rules.
 */
package com.pelrenor.expal

import android.widget.Button
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * Each call builds a new LoginActivity; idle() lets callbacks posted to the main looper run
     * before the caller asserts.
     */
    private fun login(user: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.lg_etxt_usrName).setText(user)
        activity.findViewById<EditText>(R.id.lg_etxt_usrPwd).setText(password)
        activity.findViewById<Button>(R.id.lg_btn_logon).performClick()
        idle()
        return activity
    }

    @Test
    fun signInOpensMainScreen() {
        val activity = login("leo@expal.com", "secreto1")
        assertEquals("Bienvenido Leo!", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyFieldOrRefusedSignInStaysOnLogin() {
        for ((user, password, toast) in listOf(
            Triple("", "secreto1", "Debes ingresar tu Nombre de Usuario."),
            Triple("leo@expal.com", "", "Debes ingresar tu Contraseña."))) {
            val activity = login(user, password)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivity)
        }

        // "leo" has no '@', so the sign-in task fails; two error toasts are expected, the generic
        // one somewhere in the log and a second one shown last.
        val refused = login("leo", "secreto1")
        assertTrue(ShadowToast.showedToast("Error! No se pudo iniciar sesion."))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error! En: {"))
        assertNull(shadowOf(refused).nextStartedActivity)
        assertFalse(refused.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun signedInUserPassesStraightToMainScreen() {
        // Signing in before the activity is built leaves a current user, so LoginActivity is
        // expected to skip the form and open the main screen as it starts.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("leo@expal.com", "secreto1")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("Sesion activa.", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
