/*
 * Shared base for the app's Robolectric tests: a @Before step clears the signed-in user and the
 * database singleton, then helpers write Recepcion records, read them back through a value
 * listener, start MainActivity and pull text from the product list's rows. Database callbacks are
 * posted to the main looper, so each helper that writes, reads or starts the screen drains it with
 * idle() before returning, and tests can assert right away.
 */
package com.pelrenor.expal

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.pelrenor.expal.Models.Kt_cls_Recepcion
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the tests share: each starts signed out with an empty database (Robolectric keeps static
 * state between tests) on a phone-sized screen, and reaches the stand-ins the way the app does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    /**
     * The auth instance is a fixed val, so it can only be signed out; the database's static
     * instance field is nulled by reflection so the next getInstance() builds an empty tree.
     */
    @Before
    fun freshStandIns() {
        FirebaseAuth.getInstance().signOut()
        FirebaseDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun recepcion() = FirebaseDatabase.getInstance().reference.child("Recepcion")

    fun seed(fecha: String, company: String, product: String, expiry: String = "31-12-2030",
             notify: Boolean = false, option: Int = 3, img: Int = 0) {
        // The key is date, " - ", time, the form saved records are read back by; each map key
        // names a setter that getValue calls as set plus key, e.g. p_Nombre fills setp_Nombre.
        recepcion().child("$fecha - 10-00-00").updateChildren(hashMapOf<String, Any>(
            "r_Fecha" to fecha, "r_Time" to "10-00-00", "e_Nombre" to company, "p_Nombre" to product,
            "p_peso_cantidad" to "1 kg", "p_fecha_venc" to expiry, "Notificar" to notify,
            "opt_Anticipacion" to option, "img_cc" to img))
        idle()
    }

    fun read(query: Query): DataSnapshot {
        var data: DataSnapshot? = null
        query.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { data = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        // Throws if no snapshot arrived during idle(); the first delivery comes when the listener
        // is added, so one is expected even for an empty node.
        return data!!
    }

    fun records() = read(recepcion()).children.map { it.getValue(Kt_cls_Recepcion::class.java)!! }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * childCount covers only rows the RecyclerView has laid out, so a test's records must fit the
     * screen to be seen whole.
     */
    fun cards(activity: MainActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rV_lst_reception_data)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
