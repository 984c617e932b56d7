package com.pelrenor.expal

import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.pelrenor.expal.fragments.FragmentRecepcion
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import com.pelrenor.expal.Models.Kt_cls_Recepcion

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class MainActivity : AppCompatActivity() {

    // Variables globales Notification
    var tProgramation:Long = 0
    var dProgramation:Long = 0
    /**
     * This is an index into the spinner list built in dlgAddData, where 3 is "30 Dias". It lives
     * on the activity, so a choice carries over to the next dialog.
     */
    var spNotify_opts_selected:Int = 3

    // Diseno UI Dialog Add Register de Prodcuto y verificacion de fecha en Firebase
    private lateinit var r_etxt_company_name:EditText
    private lateinit var r_etxt_product_name:EditText
    private lateinit var r_etxt_product_weight:EditText
    private lateinit var r_etxt_product_now_date:TextView
    private lateinit var r_etxt_product_exp_date:EditText
    private lateinit var spNotify_opts:Spinner
    private lateinit var chkBox_notify_opts: CheckBox

    //Firebase
    private lateinit var fbAuth:FirebaseAuth
    private lateinit var dbRef: DatabaseReference
    // The listener verifyDates adds, removed in onDestroy.
    private var datesListener: ValueEventListener? = null

    companion object {
        /**
         * This is the channel ID registered in mkChannel. Notifications posted to this channel
         * must use the same string.
         */
        const val EXPAL_CHANNEL_ID = "expalChnl"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws a NullPointerException if the activity's theme provides no action bar.
        supportActionBar!!.title = "EXPAL 1.0.1b"
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The channel is registered before verifyDates can schedule any alarm. Creating a channel
        // whose ID already exists does not duplicate it, so running this on every launch is fine.
        mkChannel()
        initLateVars()
        startComponents()
        verifyDates()
    }
    override fun onDestroy() {
        datesListener?.let { FirebaseDatabase.getInstance().reference.child("Recepcion").removeEventListener(it) }
        super.onDestroy()
    }
    //Diseno Vista de Fragment Recepcion
    fun startComponents(){
        val mainTabLayout = findViewById<TabLayout>(R.id.main_tb_lay)
        val mainVPager = findViewById<ViewPager>(R.id.main_vp)
        var vpAdapter = vPagerAdapter(supportFragmentManager)
        // addItems appends to two parallel lists, so each call adds exactly one tab.
        vpAdapter.addItems(FragmentRecepcion(), "Lista de Productos")
        mainVPager.adapter = vpAdapter
        mainTabLayout.setupWithViewPager(mainVPager)

    }

    //MENU
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.mnu_main, menu)
        return true
    }
    // Botones de la barra
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.mnuMain_dlg_about -> {
                dlgAboutBox()
                return true
            }
            R.id.mnuMain_logOut -> {
                FirebaseAuth.getInstance().signOut()
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                Toast.makeText(getApplicationContext(), "Cerrando Sesion...", Toast.LENGTH_SHORT).show()
                startActivity(intent)
                return true
            }
            R.id.mnuMain_data_add -> {
                dlgAddData()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    //Ventana del dialog
    private fun dlgAboutBox(){
        val dlgAbout= Dialog(this@MainActivity)
        dlgAbout.setContentView(R.layout.dlg_about_box)
        val btnOK = dlgAbout.findViewById<Button>(R.id.dlg_abox_btn_ok)
        btnOK.setOnClickListener {
            dlgAbout.dismiss()
        }
        dlgAbout.show()
        // Outside touches are ignored, so the dialog closes only through the OK button or the back
        // key.
        dlgAbout.setCanceledOnTouchOutside(false)
    }

    //Instancia de Firebase
    private fun initLateVars(){
        fbAuth = FirebaseAuth.getInstance()
    }

    //Ventana de Dialogo Agregar Producto
    private fun dlgAddData(){
        val dateNow = LocalDate.now()
        // Slashes are used for display only. Saved dates and keys use dashes.
        val dfNow = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val finalDateNow = dfNow.format(dateNow)

        val dlgAdd = Dialog(this@MainActivity)
        dlgAdd.setContentView(R.layout.dlg_add_data)
        val dlgClose_btn = dlgAdd.findViewById<Button>(R.id.areg_btn_cancel)
        val dlgSave_btn = dlgAdd.findViewById<Button>(R.id.areg_btn_save)

        // These lateinit fields are assigned only here. cleanForm and validateData would throw
        // UninitializedPropertyAccessException if called before this dialog has been opened once.
        r_etxt_company_name = dlgAdd.findViewById(R.id.areg_etxt_CompanyName)
        r_etxt_product_name = dlgAdd.findViewById(R.id.areg_etxt_ProductName)
        r_etxt_product_weight = dlgAdd.findViewById(R.id.areg_etxt_ProductWei)
        r_etxt_product_now_date = dlgAdd.findViewById(R.id.areg_etxt_nowDate)
        r_etxt_product_exp_date = dlgAdd.findViewById(R.id.areg_etxt_expDate)
        spNotify_opts = dlgAdd.findViewById(R.id.areg_spinner_opts)
        chkBox_notify_opts = dlgAdd.findViewById(R.id.areg_chkbox_notify)

        r_etxt_product_now_date.text = "Fecha : $finalDateNow"
        chkBox_notify_opts.setOnClickListener {
            if (chkBox_notify_opts.isChecked){
                spNotify_opts.isEnabled = true
            }
            else if(!chkBox_notify_opts.isChecked){
                spNotify_opts.isEnabled = false
            }
        }
        // The item order defines the integers stored in opt_Anticipacion: 0=5, 1=10, 2=15 and 3=30
        // days. verifyDates compares against these positions, so reordering the list changes their
        // meaning.
        val spitems = CollectionUtils.listOf("5 Dias","10 Dias","15 Dias", "30 Dias")
        val spAdapter = ArrayAdapter(this@MainActivity, android.R.layout.simple_spinner_item, spitems)
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spNotify_opts.adapter = spAdapter
        spNotify_opts.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val spOpts_selItem = spitems[position]

                Toast.makeText(getApplicationContext(), "Seleccionaste: $spOpts_selItem", Toast.LENGTH_LONG).show()
                // The position is stored, not the number of days.
                spNotify_opts_selected = position
                Toast.makeText(getApplicationContext(), "La veriable entera es: " + spNotify_opts_selected, Toast.LENGTH_LONG).show()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        dlgClose_btn.setOnClickListener {
            dlgAdd.dismiss()
        }
        dlgSave_btn.setOnClickListener {
            // validateData clears the form once the data is valid and handed to svData. When
            // validation rejects it, the entered data stays.
            validateData()
        }
        dlgAdd.show()
        dlgAdd.setCanceledOnTouchOutside(false)

    }
    // Limpiar Formulario
    private fun cleanForm(){
        r_etxt_company_name.setText("")
        r_etxt_product_name.setText("")
        // The checkbox and spinner keep their state between saves.
        r_etxt_product_weight.setText("")
        r_etxt_product_exp_date.setText("")
    }
    // Validar campos Add Register
    private fun validateData(){
        val nCompany = r_etxt_company_name.text.toString()
        val nProduct = r_etxt_product_name.text.toString()
        val pWeight = r_etxt_product_weight.text.toString()
        val pExpDate = r_etxt_product_exp_date.text.toString()

        // Only emptiness is checked, so whitespace counts as filled. The weight is kept as text.
        if (nCompany.isEmpty()){
            Toast.makeText(getApplicationContext(), "No hay datos para guardar. Debes completar el formulario.", Toast.LENGTH_LONG).show()
        }
        else if (nProduct.isEmpty()){
            Toast.makeText(getApplicationContext(), "No hay datos para guardar. Debes completar el formulario.", Toast.LENGTH_LONG).show()
        }
        else if (pWeight.isEmpty()){
            Toast.makeText(getApplicationContext(), "No hay datos para guardar. Debes completar el formulario.", Toast.LENGTH_LONG).show()
        }
        else if (pExpDate.isEmpty()){
            Toast.makeText(getApplicationContext(), "No hay datos para guardar. Debes completar el formulario.", Toast.LENGTH_LONG).show()
        }
        // verifyDates reads the expiry date as dd-MM-yyyy.
        else if (SimpleDateFormat("dd-MM-yyyy").parse(pExpDate, ParsePosition(0)) == null){
            Toast.makeText(getApplicationContext(), "La fecha de vencimiento debe tener la forma dd-MM-yyyy.", Toast.LENGTH_LONG).show()
        }
        else{
            // The spinner option is saved even when notification is unchecked.
            val chkBox_isChked= chkBox_notify_opts.isChecked
            svData(
                nCompany, nProduct,
                pWeight, pExpDate, chkBox_isChked,
                spNotify_opts_selected
            )
            // svData has copied the field text into strings, so clearing the form does not affect
            // the asynchronous write.
            cleanForm()
        }
    }
    // SAVE DATA Firebase Database Realtime
    private fun svData(
        nCompany:String,
        nProduct:String,
        pWeight:String,
        pExpdate:String,
        chkedIs: Boolean,
        notifyOption:Int
    ){
        val dateNow = LocalDate.now()
        // The dashes keep "/" out of the database key. verifyDates also parses p_fecha_venc with
        // "dd-MM-yyyy", so expiry dates must be typed in that form.
        val dfNow = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        val finalDateNow = dfNow.format(dateNow)

        val timeNow = LocalTime.now()
        val tfnow = DateTimeFormatter.ofPattern("HH-mm-ss")
        val ftnow = tfnow.format(timeNow)

        val numImg = 0
        // I.D. Doc fecha
        val ff = "$finalDateNow - $ftnow"

        dbRef = FirebaseDatabase.getInstance().reference.child("Recepcion").child(ff)
        val companyHash = HashMap<String,Any>()
        companyHash["r_Fecha"] = finalDateNow
        companyHash["r_Time"] = ftnow
        // r_sch_Company and e_Nombre receive the same value.
        companyHash["r_sch_Company"] = nCompany
        companyHash["e_Nombre"] = nCompany
        companyHash["p_Nombre"] = nProduct
        companyHash["p_peso_cantidad"] = pWeight
        companyHash["p_fecha_venc"] = pExpdate
        companyHash["Notificar"] = chkedIs
        companyHash["opt_Anticipacion"] = notifyOption
        // img_cc starts at 0. verifyDates later sets it to 1 or 2.
        companyHash["img_cc"] = numImg

        // updateChildren writes only the listed fields and leaves other children of the node
        // untouched.
        dbRef.updateChildren(companyHash).addOnCompleteListener { tk ->
            if (tk.isSuccessful) {
                Toast.makeText(getApplicationContext(), "Guardado Correctamente", Toast.LENGTH_SHORT).show()
            }
        }.addOnFailureListener { e ->
            Toast.makeText(getApplicationContext(), e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }
    //Algoritmo para obtener cada dato en firebase y comparar la fecha de vencimiento con la de hoy y notificar o cambiar el icono
    fun verifyDates(){
        val recepcionRef = FirebaseDatabase.getInstance().reference.child("Recepcion")
        val dregs = ArrayList<Kt_cls_Recepcion>()
        // The listener fires once with all of Recepcion when registered and again on every change,
        // until onDestroy removes it. This includes the img_cc writes made inside this callback,
        // each of which triggers another pass.
        datesListener = recepcionRef.addValueEventListener(object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                // The list is rebuilt on each snapshot so it reflects only the current data.
                dregs.clear()
                for (sh in snapshot.children){
                    // The !! throws if a child is null or cannot be mapped to Kt_cls_Recepcion.
                    val dbData = sh.getValue(Kt_cls_Recepcion::class.java)!!

                    dregs.add(dbData)
                    if(dbData.getNotificar() == true){

                        val f1 = dbData.getr_Fecha().toString()
                        val f2 = dbData.getr_Time().toString()
                        val f3 = "$f1 - $f2"
                        val optNotify = dbData.getopt_Anticipacion()
                        // SDF para comparar fechas
                        val fechaVencimiento = dbData.getp_fecha_venc()

                        // A p_fecha_venc that is not in dd-MM-yyyy form parses to null, and the
                        // record is skipped. The result is midnight, local time, of that day.
                        val dfComp = SimpleDateFormat("dd-MM-yyyy")
                        val fCvenc= dfComp.parse("$fechaVencimiento", ParsePosition(0)) ?: continue
                        val fechaActual = Date(System.currentTimeMillis())
                        // FECHA 1 y FECHA 2 hay que pasar a long
                        // Aqui se hace la rest a los resultados de la fecha actual con la del sistema
                        val diferencia: Long = fCvenc.time - fechaActual.time
                        //Podemos pasar la epoch(por debajo del segundo) a segundos, minutos, horas y dias
                        val seg = diferencia / 1000
                        val min = seg / 60
                        val hor = min / 60
                        // Long division truncates toward zero. An expiry 29 days and 23 hours
                        // ahead gives 29, not 30.
                        val dias = hor / 24
                        // Opciones quemadas con INT segun spinner Case
                        // 0 = 5 DIAS
                        // 1 = 10 DIAS
                        // 2 = 15 DIAS
                        // 3 = 30 DIAS

                        if(optNotify != null && optNotify >= 1) {
                            // This holds when no more full days remain than the option gives (10,
                            // 15 or 30), or the expiry has passed.
                            if (dias <= CollectionUtils.listOf(5, 10, 15, 30)[optNotify]) {
                                if (dbData.getopt_Anticipacion() != null && dbData.getopt_Anticipacion() == 2) {
                                    Toast.makeText(getApplicationContext(), "Vence en 15 dias", Toast.LENGTH_SHORT).show()
                                } else if (dbData.getopt_Anticipacion() != null && dbData.getopt_Anticipacion() == 1) {
                                    Toast.makeText(getApplicationContext(), "vence en 10 dias!", Toast.LENGTH_SHORT).show()
                                }
                                val pName = dbData.getp_Nombre().toString()
                                val nCompany = dbData.gete_Nombre().toString()
                                val eDate = dbData.getp_fecha_venc().toString()
                                // Actualizar BD imagenes
                                val hashMap = HashMap<String, Any>()
                                // img_cc becomes 1 for entries with at most the option's
                                // full days left.
                                hashMap["img_cc"] = 1
                                val refDB = FirebaseDatabase.getInstance().reference.child("Recepcion")
                                refDB.child(f3).updateChildren(hashMap)
                                    .addOnSuccessListener {
                                        Toast.makeText(getApplicationContext(), "Actualizacion correcta!", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                // Notificacion llamado
                                val notif = recInfo(pName, nCompany, eDate)
                                // 5 is the only id that mkAlarmNotification acts on.
                                mkAlarmNotification(5, notif)

                                Toast.makeText(
                                    getApplicationContext(),
                                    "El producto " + dbData.getp_Nombre() + " vence en " + dias,
                                    Toast.LENGTH_SHORT
                                ).show()

                            } else {
                                // Actualizar BD imagenes
                                val hashMap = HashMap<String, Any>()
                                // This branch is reached when more than the option's full days
                                // remain. img_cc becomes 2.
                                hashMap["img_cc"] = 2
                                val refDB = FirebaseDatabase.getInstance().reference.child("Recepcion")
                                refDB.child(f3).updateChildren(hashMap)
                                    .addOnSuccessListener {
                                        Toast.makeText(
                                            getApplicationContext(),
                                            "Actualizacion Imagen correcta!",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                            }
                        } // Fin IF de 10, 15 y 30 DIAS
                        if(optNotify != null && optNotify == 0){
                            // This is true when 5 or fewer full days remain, or the expiry has
                            // passed.
                            if(dias <= 5) {
                                if (dbData.getopt_Anticipacion() != null && dbData.getopt_Anticipacion() == 0) {
                                    Toast.makeText(getApplicationContext(), "Vence en 5 dias!", Toast.LENGTH_SHORT).show()
                                    val pName = dbData.getp_Nombre().toString()
                                    val nCompany = dbData.gete_Nombre().toString()
                                    val eDate = dbData.getp_fecha_venc().toString()
                                    // Notificacion llamado
                                    val notif = recInfo(pName, nCompany, eDate)
                                    mkAlarmNotification(5, notif)
                                }
                            }
                        }
                    } // Fin IF Notificar
                } //Fin FOR
            }

            override fun onCancelled(error: DatabaseError) {
                TODO("Not yet implemented")
            }
        })
    }
    // calculo de tiempo
    fun recInfo(pName:String,nCompany:String,eDate:String):ForMyNotification{
        val c1= Calendar.getInstance()
        c1.set(Calendar.HOUR_OF_DAY, 11)
        c1.set(Calendar.MINUTE, 13)

        // dProgramation is now and tProgramation the time from now to 11:13 today, local time, so
        // the alarm goes off then, or at once if that time has passed.
        dProgramation = System.currentTimeMillis()
        tProgramation = c1.timeInMillis - dProgramation

        // The PendingIntent request code comes from the product, company and date, so each record
        // has its own alarm, and a later pass replaces that record's alarm instead of adding one.
        val requestCode = "$nCompany - $pName - $eDate".hashCode()
        return ForMyNotification(nCompany, pName,eDate,requestCode,dProgramation + tProgramation)
    }
    fun mkAlarmNotification(id:Int,forMyNotification: ForMyNotification) {
        // Any other id schedules nothing.
        if (id == 5) {
            val intent = Intent(getApplicationContext(), AlarmNotification::class.java)
            // This putExtra overload compiles only because ForMyNotification is Parcelable or
            // Serializable.
            intent.putExtra(Constants.NOTIFI_NAME, forMyNotification)

            // The request code keeps alarms apart. A repeated code with FLAG_UPDATE_CURRENT
            // replaces the extras of the existing PendingIntent. Since Android 12, one of
            // FLAG_IMMUTABLE or FLAG_MUTABLE is required.
            val pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                forMyNotification.requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val amgr = getSystemService(ALARM_SERVICE) as AlarmManager
            // The time is wall-clock milliseconds since the epoch, and RTC_WAKEUP wakes the
            // device. On Android 12 and later, exact alarms need the exact-alarm permission;
            // without it setExact throws SecurityException.
            amgr.setExact(AlarmManager.RTC_WAKEUP, forMyNotification.time, pendingIntent)

        }
    }
    // Canal para Notificacion
    private fun mkChannel(){
        // NotificationChannel, like java.time, requires API 26 or higher.
        val channel = NotificationChannel(
            EXPAL_CHANNEL_ID,
            "EXPALCHL",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "EXPAL Notification"
        }
        //  Register the channel with the system.
        val notificationManager:NotificationManager= getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
    // CREATE Adaptador personalizado para las pestanas
    class vPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager){
        /**
         * The fragment and title for a page share the same index in these two lists.
         */
        private val lstFragment:MutableList<Fragment> =ArrayList()
        private val lstTitles: MutableList<String> = ArrayList()
        override fun getCount(): Int {
            return lstFragment.size
        }
        override fun getItem(position: Int): Fragment {
            return lstFragment[position]
        }

        override fun getPageTitle(position: Int):CharSequence {
            // The pager only asks for positions below getCount, so the index stays inside both
            // lists.
            return lstTitles[position]
        }
        //addItems para que todo quede abstraido y pueda usar este metodos desde otras class
        fun addItems(fragment:Fragment,title:String){
            lstFragment.add(fragment)
            lstTitles.add(title)
        }

    }
}
