// Stand-in for Firebase Storage (not served here): objects are files under the app's files dir
// (firebase-storage/<path>), the download Uri is the stored file's Uri. Results are real gms Tasks. Like
// the real SDK it needs the default FirebaseApp, whose application context gives the files dir.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.io.File
import java.util.concurrent.Executor

class FirebaseStorage private constructor(private val root: File) {

    val reference: StorageReference get() = StorageReference(root, "")

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseStorage(File(FirebaseApp.getInstance().applicationContext.filesDir, "firebase-storage"))
    }
}

class StorageReference internal constructor(private val root: File, private val path: String) {

    private val file get() = File(root, path)

    fun child(pathString: String) =
        StorageReference(root, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file)) else notFound()

    fun putFile(uri: Uri): UploadTask = UploadTask(
        try {
            val input = FirebaseApp.getInstance().applicationContext.contentResolver.openInputStream(uri)
                ?: throw FirebaseException("Unable to open $uri")
            file.parentFile!!.mkdirs()
            input.use { i -> file.outputStream().use { i.copyTo(it) } }
            Tasks.forResult(UploadTask.TaskSnapshot())
        } catch (e: Exception) {
            Tasks.forException(if (e is FirebaseException) e else FirebaseException(e.toString(), e))
        }
    )

    fun delete(): Task<Void> = if (file.isFile && file.delete()) Tasks.forResult(null) else notFound()

    /**
     * Missing objects fail here with a plain FirebaseException, unlike the real SDK, which fails
     * with a StorageException whose error code marks the object as not found; putFile's failures
     * are likewise plain FirebaseExceptions.
     */
    private fun <T> notFound(): Task<T> = Tasks.forException(FirebaseException("Object does not exist at location."))
}

/** The Task of an upload; it is complete when putFile returns. */
class UploadTask internal constructor(private val task: Task<TaskSnapshot>) : Task<UploadTask.TaskSnapshot>() {

    /**
     * Empty in this stub, unlike the real TaskSnapshot, which reports bytes transferred, total
     * byte count and the uploaded object's metadata.
     */
    class TaskSnapshot internal constructor()

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): TaskSnapshot = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)
    override fun getException() = task.exception
    override fun addOnSuccessListener(l: OnSuccessListener<in TaskSnapshot>) = task.addOnSuccessListener(l)
    override fun addOnSuccessListener(e: Executor, l: OnSuccessListener<in TaskSnapshot>) = task.addOnSuccessListener(e, l)
    override fun addOnSuccessListener(a: Activity, l: OnSuccessListener<in TaskSnapshot>) = task.addOnSuccessListener(a, l)
    override fun addOnFailureListener(l: OnFailureListener) = task.addOnFailureListener(l)
    override fun addOnFailureListener(e: Executor, l: OnFailureListener) = task.addOnFailureListener(e, l)
    override fun addOnFailureListener(a: Activity, l: OnFailureListener) = task.addOnFailureListener(a, l)
    override fun addOnCompleteListener(l: OnCompleteListener<TaskSnapshot>) = task.addOnCompleteListener(l)
    override fun addOnCompleteListener(e: Executor, l: OnCompleteListener<TaskSnapshot>) = task.addOnCompleteListener(e, l)
    override fun addOnCompleteListener(a: Activity, l: OnCompleteListener<TaskSnapshot>) = task.addOnCompleteListener(a, l)
}
