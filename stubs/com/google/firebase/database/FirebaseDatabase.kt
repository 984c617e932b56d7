/*
 * Stand-in for Firebase Realtime Database, which is not served here: a small in-memory tree, one
 * for the app's process and empty at start, with only the members EXPAL calls. updateChildren
 * merges fields into a node; a value listener gets the data of its path or query when it is added
 * and again after each write that changes that data, until it is removed. Listeners and
 * completions run on the main thread, as the real client's do.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap

class FirebaseDatabase private constructor() {
    private class Registration(val query: Query, val listener: ValueEventListener, var data: Any?)

    // Each write replaces the nodes on its path with new maps, so data already handed out stays as it was.
    private var root: Map<String, Any> = TreeMap()
    private val registrations = ArrayList<Registration>()
    private val mainThread = Handler(Looper.getMainLooper())

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    internal fun nodeAt(path: List<String>): Any? = path.fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    internal fun listen(query: Query, listener: ValueEventListener) {
        val registration = Registration(query, listener, query.read())
        registrations.add(registration)
        deliver(registration)
    }

    internal fun update(path: List<String>, values: Map<String, Any>) {
        root = merged(root, path, values)
        for (registration in registrations) {
            val data = registration.query.read()
            if (data != registration.data) {
                registration.data = data
                deliver(registration)
            }
        }
    }

    internal fun unlisten(listener: ValueEventListener) {
        registrations.removeAll { it.listener === listener }
    }

    @Suppress("UNCHECKED_CAST")
    private fun merged(node: Map<String, Any>?, path: List<String>, values: Map<String, Any>): Map<String, Any> {
        val copy = TreeMap(node ?: emptyMap())
        if (path.isEmpty()) copy.putAll(values)
        else copy[path[0]] = merged(copy[path[0]] as? Map<String, Any>, path.drop(1), values)
        return copy
    }

    private fun deliver(registration: Registration) {
        val snapshot = DataSnapshot(registration.data)
        // A listener removed before the post runs gets nothing, as with the real client.
        mainThread.post { if (registration in registrations) registration.listener.onDataChange(snapshot) }
    }

    companion object {
        private var instance: FirebaseDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseDatabase = instance ?: FirebaseDatabase().also { instance = it }
    }
}

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val orderBy: String? = null,
    private val start: String? = null,
    private val end: String? = null
) {
    fun orderByChild(path: String) = Query(database, this.path, path, start, end)

    fun startAt(value: String) = Query(database, path, orderBy, value, end)

    fun endAt(value: String) = Query(database, path, orderBy, start, value)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(this, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = database.unlisten(listener)

    // The node at the path; ordered by the named child and kept between start and end when asked.
    internal fun read(): Any? {
        val node = database.nodeAt(path)
        if (orderBy == null || node !is Map<*, *>) return node
        return node.entries
            .map { Triple(it.key as String, (it.value as? Map<*, *>)?.get(orderBy) as? String, it.value) }
            .filter { (_, value) -> (start == null || value != null && value >= start) && (end == null || value != null && value <= end) }
            .sortedWith(compareBy({ it.second }, { it.first }))
            .associateTo(LinkedHashMap()) { it.first to it.third }
    }
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) : Query(database, path) {
    fun child(pathString: String) = DatabaseReference(database, path + pathString)

    fun updateChildren(update: Map<String, Any>): Task<Void> {
        database.update(path, update)
        return Tasks.forResult(null)
    }
}

class DataSnapshot internal constructor(private val data: Any?) {
    val children: Iterable<DataSnapshot>
        get() = (data as? Map<*, *>)?.values?.map { DataSnapshot(it) } ?: emptyList()

    // Builds the class with its no-argument constructor and sets each stored field through set + key.
    fun <T> getValue(valueType: Class<T>): T? {
        val fields = data as? Map<*, *> ?: return valueType.cast(data)
        val value = valueType.getDeclaredConstructor().newInstance()
        for ((key, stored) in fields) {
            val setter = valueType.methods.firstOrNull { it.name == "set$key" && it.parameterCount == 1 } ?: continue
            setter.invoke(value, converted(stored, setter.parameterTypes[0]))
        }
        return value
    }

    private fun converted(stored: Any?, type: Class<*>): Any? = when {
        stored !is Number -> stored
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> stored.toInt()
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> stored.toLong()
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> stored.toDouble()
        else -> stored
    }
}

// The in-memory tree refuses no read, so no listener is ever cancelled with one of these.
class DatabaseError private constructor()

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
