/*
 * Signs a user in with Firebase email and password and moves on to MainActivity. onStart first
 * looks for an existing Firebase session and skips the form if it finds one. Otherwise the button
 * runs DataValidate, which rejects empty fields with a toast before usrLogon calls Firebase. On
 * success the activity starts MainActivity and finishes itself, so Back does not return to the
 * login screen.
 */
package com.pelrenor.expal

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class LoginActivity : AppCompatActivity() {
    private lateinit var alg_etxt_usrName:EditText
    private lateinit var alg_etxt_usrPwd:EditText
    private lateinit var alg_btn_logon:Button
    private lateinit var fbAuth:FirebaseAuth
    /**
     * Set only by areLoged. It stays null when no session exists.
     */
    var fbUser:FirebaseUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The !! throws if the theme provides no action bar.
        supportActionBar!!.hide()
        // Must run before the listener is attached, because the lateinit fields throw if they are
        // read before assignment.
        InitVars()
        alg_btn_logon.setOnClickListener { DataValidate() }
    }

    private fun InitVars(){
        alg_etxt_usrName = findViewById(R.id.lg_etxt_usrName)
        alg_etxt_usrPwd = findViewById(R.id.lg_etxt_usrPwd)
        alg_btn_logon = findViewById(R.id.lg_btn_logon)
        //Inicializa firebase
        fbAuth = FirebaseAuth.getInstance()
    }

    private fun DataValidate(){
        val txtUser_name = alg_etxt_usrName.text.toString()
        val txtUser_pwd = alg_etxt_usrPwd.text.toString()
            // Branches are checked in order, so when both fields are empty only the user-name
            // toast appears.
            when{
                txtUser_name.isEmpty() -> Toast.makeText(applicationContext,"Debes ingresar tu Nombre de Usuario.",Toast.LENGTH_SHORT).show()
                txtUser_pwd.isEmpty() -> Toast.makeText(applicationContext,"Debes ingresar tu Contraseña.",Toast.LENGTH_SHORT).show()
                else -> usrLogon(txtUser_name,txtUser_pwd)
            }
    }

    private fun usrLogon(txtuserName:String,txtuserPwd:String){

        // The user-name text is passed as the email address.
        fbAuth.signInWithEmailAndPassword(txtuserName,txtuserPwd)
                .addOnCompleteListener {ts->
                    if(ts.isSuccessful){
                        val intent = Intent(this, MainActivity::class.java)
                        Toast.makeText(applicationContext,"Bienvenido Leo!",Toast.LENGTH_SHORT).show()
                        startActivity(intent)
                        finish()
                    } else{
                        Toast.makeText(applicationContext,"Error! No se pudo iniciar sesion.",Toast.LENGTH_SHORT).show()
                    }
                }
                .addOnFailureListener{e->
                    Toast.makeText(applicationContext,"Error! En: {"+e.message+"}",Toast.LENGTH_SHORT).show()
                }
    }

    private fun areLoged(){
        fbUser =  FirebaseAuth.getInstance().currentUser
        if (fbUser != null){
            val intent = Intent(this, MainActivity::class.java)
            Toast.makeText(applicationContext,"Sesion activa.",Toast.LENGTH_SHORT).show()
            startActivity(intent)
            finish()
        }
    }

    override fun onStart() {
        // Runs before super.onStart. With a session present it starts MainActivity and finishes
        // this activity before the form is used.
        areLoged()
        super.onStart()
    }
}
