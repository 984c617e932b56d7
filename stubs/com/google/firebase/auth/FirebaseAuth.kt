/*
 * Stand-in for Firebase Authentication, a sign-in service that is not served here, with only the
 * members EXPAL calls. It keeps no accounts: a sign-in succeeds for an address with an '@' and a
 * password of at least 6 characters, and that user stays current until signOut().
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (!email.contains('@')) return Tasks.forException(IllegalArgumentException("La direccion de correo no es valida."))
        if (password.length < 6) return Tasks.forException(IllegalArgumentException("La contraseña debe tener al menos 6 caracteres."))
        currentUser = FirebaseUser()
        return Tasks.forResult(AuthResult())
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser internal constructor()

class AuthResult internal constructor()
