/*
 * Shows one record from the "Recepcion" node of the Firebase Realtime Database and lets the user
 * save its notification settings. rdData builds the record key from two intent extras, so it must
 * run before dbRead and validateData, which both build their references from ddReq. dbRead keeps a
 * value listener that fills the text views and sets the checkbox, spinner and buttons from the
 * stored flag. The checkbox click listener applies the same enabling rules when the user toggles
 * it. validateData writes back only the flag and the spinner position.
 */
package com.pelrenor.expal

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelrenor.expal.Models.Kt_cls_Recepcion
import com.google.android.gms.common.util.CollectionUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class RegisterActivity : AppCompatActivity() {

    private var dbRef: DatabaseReference? = null
    // The record listener dbRead adds, removed in onDestroy.
    private var readRef: DatabaseReference? = null
    private var readListener: ValueEventListener? = null
    private lateinit var r_etxt_company_name: TextView
    private lateinit var r_etxt_product_name: TextView
    private lateinit var r_etxt_product_weight: TextView
    private lateinit var r_etxt_product_exp_date: TextView
    private lateinit var r_etxt_product_now_date: TextView

    private lateinit var r_btn_save: Button
    private lateinit var r_btn_cancel: Button
    private lateinit var r_chkBx: CheckBox
    private lateinit var r_txtNotify: TextView
    private lateinit var fbAuth: FirebaseAuth
    private lateinit var spNotify_opts: Spinner

    /**
     * dReq1 holds the "r_Time" extra and dReq2 the "r_Fecha" extra; ddReq joins them as date, " -
     * ", time, so a date D and time T give the key "D - T".
     */
    var dReq1= ""
    var dReq2= ""
    var ddReq= ""
    /**
     * Starts at index 3 of spitems, the "30 Dias" entry; onItemSelected replaces it with the
     * chosen position.
     */
    var spNotify_opts_selected=3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initLateVars()
        rdData()
        dbRead() // Llenar EditText
        r_btn_save.setOnClickListener {
            validateData()
        }

        r_btn_cancel.setOnClickListener {
            finish()

        }

        // The checkbox decides whether saving is possible: checked enables the spinner and save
        // button and labels cancel "CANCELAR", unchecked disables both and labels it "OK", the
        // same rules onDataChange applies.
        r_chkBx.setOnClickListener{
            if(r_chkBx.isChecked){
                spNotify_opts.isEnabled = true
                r_btn_save.isEnabled= true
                r_btn_cancel.text= "CANCELAR"

            }else if(r_chkBx.isChecked==false){
                spNotify_opts.isEnabled = false
                r_btn_save.isEnabled= false
                r_btn_cancel.text= "OK"
            }
        }

        //Seleccionar los dias para notificar caducidad
        val spitems = CollectionUtils.listOf("5 Dias","10 Dias","15 Dias","30 Dias")
        val spAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, spitems)
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spNotify_opts.adapter= spAdapter
        spNotify_opts.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent:AdapterView<*>?,
                                        view: View?, position: Int, id: Long) {
                val spOpts_selItem = spitems[position]
                Toast.makeText(applicationContext, "Seleccionaste: " + spOpts_selItem, Toast.LENGTH_LONG).show()
                // The zero-based position is saved, not the day count, so "5 Dias" is stored as 0
                // and "30 Dias" as 3.
                spNotify_opts_selected = position
                Toast.makeText(applicationContext, "La veriable entera es: " + spNotify_opts_selected , Toast.LENGTH_LONG).show()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }
    override fun onDestroy() {
        // dbRead sets readRef and readListener together, so readRef is non-null whenever a
        // listener exists.
        readListener?.let { readRef!!.removeEventListener(it) }
        super.onDestroy()
    }
    private fun initLateVars() {

        r_etxt_company_name = findViewById(R.id.aregRead_txt_rCompany)
        r_etxt_product_name  = findViewById(R.id.aregRead_txt_rProducto)
        r_etxt_product_weight = findViewById(R.id.aregRead_txt_rWeight)
        r_etxt_product_now_date = findViewById(R.id.aregRead_etxt_nowDate)
        r_etxt_product_exp_date  = findViewById(R.id.aregRead_txt_rExpDate)
        r_btn_save = findViewById(R.id.aregRead_btn_save)   //Guarda Datos
        r_btn_cancel = findViewById(R.id.aregRead_btn_cancel)   //Cancela Registro
        r_chkBx = findViewById(R.id.arg_chkbox_notify)
        spNotify_opts = findViewById(R.id.aregRead_spinner_opts)
        fbAuth = FirebaseAuth.getInstance()
    }

    private fun validateData() {
        // The reference is rebuilt from ddReq on each save; updateChildren changes only Notificar
        // and opt_Anticipacion and leaves the record's other fields as they are.
        dbRef = FirebaseDatabase.getInstance().reference.child("Recepcion").child(ddReq)
        val notifyHash = HashMap<String,Any>()
        notifyHash["Notificar"] = r_chkBx.isChecked
        notifyHash["opt_Anticipacion"] = spNotify_opts_selected

        // On failure the complete listener does nothing, because tk is not successful, and only
        // the failure listener shows the error message.
        dbRef!!.updateChildren(notifyHash).addOnCompleteListener { tk ->
            if (tk.isSuccessful) {
                Toast.makeText(applicationContext, "Guardado Correctamente", Toast.LENGTH_SHORT).show()
            }
        }.addOnFailureListener { e ->
            Toast.makeText(applicationContext, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun rdData() {
        setIntent(intent)
        // A missing extra comes back as null, which toString turns into the text "null", so the
        // key is still built and points at a node with that text in it.
        dReq1 = intent.getStringExtra("r_Time").toString()
        dReq2 = intent.getStringExtra("r_Fecha").toString()
        ddReq = dReq2 + " - " + dReq1

    }
    private fun dbRead() {
        val refDB = FirebaseDatabase.getInstance().reference.child("Recepcion").child(ddReq)
        // The listener stays attached until onDestroy, so every change to the record fills the
        // fields again and resets the checkbox.
        readRef = refDB
        readListener = refDB.addValueEventListener(object : ValueEventListener{

            override fun onDataChange(snapshot: DataSnapshot) {
                // When nothing is stored under the key, getValue yields null and the !! throws.
                val d_data = snapshot.getValue(Kt_cls_Recepcion::class.java)!!

                r_etxt_product_now_date.text= d_data.getr_Fecha()
                r_etxt_company_name.text= d_data.gete_Nombre()
                r_etxt_product_name.text= d_data.getp_Nombre()
                r_etxt_product_weight.text= d_data.getp_peso_cantidad()
                r_etxt_product_exp_date.text = d_data.getp_fecha_venc()

                // con esto asignamos la info de firebase a los checkbox y datos de las clases
                if(d_data.getNotificar() == true){
                    r_chkBx.isChecked = true  }else {r_chkBx.isChecked = false  }

                // The checkbox was set just above, so this block puts the spinner and buttons in
                // step with the stored flag, the same way the click listener does.
                if(r_chkBx.isChecked){
                    spNotify_opts.isEnabled = true
                    r_btn_save.isEnabled= true
                    r_btn_cancel.text= "CANCELAR"

                }else if(r_chkBx.isChecked==false){
                    spNotify_opts.isEnabled = false
                    r_btn_save.isEnabled= false
                    r_btn_cancel.text= "OK"
                }
            }

            override fun onCancelled(error: DatabaseError) {
                TODO("Not yet implemented")
            }
        })
    }
}
