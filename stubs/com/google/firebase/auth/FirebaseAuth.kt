// Stand-in for Firebase Auth (not served here): e-mail/password accounts kept in memory for the life
// of the process. Results are real gms Tasks; AuthStateListeners are called on the main looper.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val accounts = HashMap<String, FirebaseUser>()
    private val listeners = LinkedHashSet<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Completes the Task and sets currentUser before returning; Firebase completes only after a
     * server round trip.
     */
    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.trim().lowercase()
        if (!key.matches(EMAIL)) return fail("The email address is badly formatted.")
        if (password.length < 6) return fail("The given password is invalid. [ Password should be at least 6 characters ]")
        if (accounts.containsKey(key)) return fail("The email address is already in use by another account.")
        val user = FirebaseUser(this, UUID.randomUUID().toString().replace("-", "").take(28), email.trim(), password)
        accounts[key] = user
        return signedIn(user)
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = accounts[email.trim().lowercase()]
            ?: return fail("There is no user record corresponding to this identifier. The user may have been deleted.")
        if (user.password != password) return fail("The password is invalid or the user does not have a password.")
        return signedIn(user)
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (accounts.containsKey(email.trim().lowercase())) Tasks.forResult(null)
        else fail("There is no user record corresponding to this identifier. The user may have been deleted.")

    fun signOut() {
        if (currentUser != null) {
            currentUser = null
            notifyListeners()
        }
    }

    @Synchronized
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        post(listener)
    }

    @Synchronized
    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    internal fun isTaken(email: String) = accounts.containsKey(email.trim().lowercase())

    private fun signedIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult())
    }

    @Synchronized
    private fun notifyListeners() = listeners.forEach { post(it) }

    private fun post(listener: AuthStateListener) {
        Handler(Looper.getMainLooper()).post { if (synchronized(this) { listener in listeners }) listener.onAuthStateChanged(this) }
    }

    companion object {
        internal val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /**
         * Failures are plain FirebaseExceptions, not Firebase's typed auth exceptions such as
         * FirebaseAuthUserCollisionException, so checks on those types never match.
         */
        internal fun <T> fail(message: String): Task<T> = Tasks.forException(FirebaseException(message))
    }
}

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    email: String,
    internal var password: String
) {
    @Volatile
    var email: String? = email
        private set

    @Volatile
    var displayName: String? = null
        private set

    /** Stays false: no verification link is ever followed here. */
    val isEmailVerified: Boolean = false

    val metadata: FirebaseUserMetadata = FirebaseUserMetadata(System.currentTimeMillis())

    fun reload(): Task<Void> = Tasks.forResult(null)

    /**
     * Sends nothing and changes no state.
     */
    fun sendEmailVerification(): Task<Void> = Tasks.forResult(null)

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        // A request built without setDisplayName clears the name here; Firebase leaves unset
        // fields unchanged.
        displayName = request.displayName
        return Tasks.forResult(null)
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> =
        if (credential.email.equals(email, ignoreCase = true) && credential.password == password) Tasks.forResult(null)
        else FirebaseAuth.fail("The password is invalid or the user does not have a password.")

    fun updatePassword(newPassword: String): Task<Void> {
        // No recent-login check is made; Firebase may refuse this after an old sign-in.
        if (newPassword.length < 6) return FirebaseAuth.fail("The given password is invalid. [ Password should be at least 6 characters ]")
        password = newPassword
        return Tasks.forResult(null)
    }

    /** Sends a link to the new address; the e-mail changes only once that link is followed, which never happens here. */
    fun verifyBeforeUpdateEmail(newEmail: String): Task<Void> =
        if (!newEmail.trim().matches(FirebaseAuth.EMAIL)) FirebaseAuth.fail("The email address is badly formatted.")
        else if (auth.isTaken(newEmail)) FirebaseAuth.fail("The email address is already in use by another account.")
        else Tasks.forResult(null)
}

class FirebaseUserMetadata internal constructor(val creationTimestamp: Long)

class AuthResult internal constructor()

class AuthCredential internal constructor(internal val email: String, internal val password: String)

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String) = AuthCredential(email, password)
}

class UserProfileChangeRequest private constructor(val displayName: String?) {
    class Builder {
        private var displayName: String? = null
        fun setDisplayName(name: String?) = apply { displayName = name }
        fun build() = UserProfileChangeRequest(displayName)
    }
}
