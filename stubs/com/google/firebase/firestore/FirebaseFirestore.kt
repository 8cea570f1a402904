// Stand-in for Cloud Firestore (not served here): documents live in memory under their paths
// (collection/document/collection/...). Writes apply at once; results are real gms Tasks that complete on the
// main looper, after what is already queued there, as a server's answer arrives later. Snapshot listeners are
// called on the main looper with the whole result, first when added and again whenever a write changes it.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore.Companion.later
import com.google.firebase.FirebaseException
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    private val docs = TreeMap<String, Map<String, Any?>>()
    private val watches = ArrayList<Watch>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    /** Runs the function at once with the store locked, so no other write comes between its reads and writes. */
    fun <T> runTransaction(function: Transaction.Function<T>): Task<T> = later(synchronized(this) { function.apply(Transaction()) })

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { docs[path] }

    internal fun write(path: String, data: Map<String, Any?>?) {
        synchronized(this) {
            if (data == null) docs.remove(path) else docs[path] = data
            watches.filter { it.query.path == path.substringBeforeLast('/') }.forEach { it.refresh() }
        }
    }

    /** The documents directly under a collection, ordered by id. */
    internal fun children(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        docs.subMap("$collectionPath/", "$collectionPath/\uffff").entries
            .filter { '/' !in it.key.substring(collectionPath.length + 1) }
            .map { it.key to it.value }
    }

    internal fun watch(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val watch = Watch(query, listener)
        synchronized(this) { watches.add(watch); watch.refresh() }
        return ListenerRegistration { synchronized(this) { watches.remove(watch) } }
    }

    private inner class Watch(val query: Query, val listener: EventListener<QuerySnapshot>) {
        private var last: List<Pair<String, Map<String, Any?>>>? = null

        fun refresh() {
            val rows = query.rows()
            if (rows == last) return
            last = rows
            val snapshot = query.snapshot(rows)
            Handler(Looper.getMainLooper()).post {
                if (synchronized(this@FirebaseFirestore) { this in watches }) listener.onEvent(snapshot, null)
            }
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        internal fun <T> later(result: T?): Task<T> = TaskCompletionSource<T>().also { source ->
            Handler(Looper.getMainLooper()).post { source.setResult(result) }
        }.task

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Filter> = emptyList(),
    private val order: String? = null,
    private val start: Any? = null,
    private val end: Any? = null
) {
    internal class Filter(val field: String, val lessOrEqual: Boolean, val value: Any?) {
        fun matches(data: Map<String, Any?>): Boolean {
            if (!data.containsKey(field)) return false
            val v = data[field]
            if (rank(v) != rank(value)) return false
            val c = cmp(v, value)
            return if (lessOrEqual) c <= 0 else c == 0
        }
    }

    private fun copy(filter: Filter? = null, order: String? = this.order, start: Any? = this.start, end: Any? = this.end) =
        Query(firestore, path, if (filter == null) filters else filters + filter, order, start, end)

    fun whereEqualTo(field: String, value: Any?): Query = copy(Filter(field, false, Mapper.toStore(value)))

    fun whereLessThanOrEqualTo(field: String, value: Any): Query = copy(Filter(field, true, Mapper.toStore(value)))

    fun orderBy(field: String): Query = copy(order = field)

    /**
     * Only the first value is used; Firestore rejects more values than orderBy clauses.
     */
    fun startAt(vararg fieldValues: Any): Query = copy(start = Mapper.toStore(fieldValues.first()))

    fun endAt(vararg fieldValues: Any): Query = copy(end = Mapper.toStore(fieldValues.first()))

    fun get(): Task<QuerySnapshot> = later(snapshot(rows()))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = firestore.watch(this, listener)

    internal fun rows(): List<Pair<String, Map<String, Any?>>> {
        // With no order and no inequality, start and end are ignored here; Firestore rejects
        // startAt or endAt without an orderBy.
        var rows = firestore.children(path).filter { (_, data) -> filters.all { it.matches(data) } }
        // An inequality orders by its field when no order is given, as Firestore does.
        val field = order ?: filters.firstOrNull { it.lessOrEqual }?.field ?: return rows
        rows = rows.filter { it.second.containsKey(field) }.sortedWith { a, b -> cmp(a.second[field], b.second[field]) }
        if (start != null) rows = rows.filter { cmp(it.second[field], start) >= 0 }
        if (end != null) rows = rows.filter { cmp(it.second[field], end) <= 0 }
        return rows
    }

    internal fun snapshot(rows: List<Pair<String, Map<String, Any?>>>) =
        QuerySnapshot(rows.map { (p, d) -> QueryDocumentSnapshot(DocumentReference(firestore, p), d) })

    internal companion object {
        /** Firestore's order of value types: null, booleans, numbers, strings, lists, maps. */
        fun rank(v: Any?) = when (v) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is String -> 4
            is List<*> -> 8
            else -> 9
        }

        // Maps and other rank-9 values all compare equal, and strings compare by UTF-16 units;
        // Firestore orders maps by content and strings by UTF-8 bytes.
        fun cmp(a: Any?, b: Any?): Int {
            val r = rank(a).compareTo(rank(b))
            if (r != 0) return r
            return when (a) {
                is Boolean -> a.compareTo(b as Boolean)
                is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
                is Number -> a.toDouble().compareTo((b as Number).toDouble())
                is String -> a.compareTo(b as String)
                is List<*> -> {
                    val l = b as List<*>
                    a.indices.firstOrNull { it >= l.size || cmp(a[it], l[it]) != 0 }
                        ?.let { if (it >= l.size) 1 else cmp(a[it], l[it]) } ?: a.size.compareTo(l.size)
                }
                else -> 0
            }
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Provided document path must not be null or empty." }
        return DocumentReference(firestore, "$path/$documentPath")
    }
}

class Transaction internal constructor() {
    fun interface Function<T> {
        fun apply(transaction: Transaction): T
    }

    /**
     * Reads are allowed after writes here; Firestore rejects a transaction that reads after
     * writing.
     */
    fun get(documentRef: DocumentReference): DocumentSnapshot = documentRef.snapshot()

    /**
     * Writes at once, so a set made before the function throws stays stored; Firestore commits
     * writes only if the function succeeds.
     */
    fun set(documentRef: DocumentReference, data: Any): Transaction = also { documentRef.set(data) }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    @Suppress("UNCHECKED_CAST")
    fun set(data: Any): Task<Void> {
        val fields = Mapper.toStore(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object")
        firestore.write(path, fields)
        return later(null)
    }

    fun get(): Task<DocumentSnapshot> = later(snapshot())

    internal fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    fun delete(): Task<Void> {
        firestore.write(path, null)
        return later(null)
    }
}

open class DocumentSnapshot internal constructor(private val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>? get() = fields?.let { Mapper.toStore(it) as Map<String, Any> }

    open fun <T> toObject(valueType: Class<T>): T? = fields?.let { Mapper.toObject(it, valueType) }

    /**
     * The name is one literal key, so a dotted path such as "a.b" gives null here; Firestore reads
     * the nested field.
     */
    fun get(field: String): Any? = fields?.get(field)
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields) {
    override val data: Map<String, Any> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val docs: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    override fun iterator() = docs.iterator()

    val documents: List<DocumentSnapshot> get() = docs

    fun <T> toObjects(clazz: Class<T>): List<T> = docs.mapTo(ArrayList()) { it.toObject(clazz) }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
