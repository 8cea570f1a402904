// Stand-in for the Cloud Firestore ktx extension that the code calls (not served here).
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.QuerySnapshot

inline fun <reified T : Any> QuerySnapshot.toObjects(): List<T> = toObjects(T::class.java)
