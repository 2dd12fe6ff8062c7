// Stand-in for the Firebase Realtime Database client, which no registry here serves. It reads the
// whole database as one JSON document from the file named by the system property
// "firebase.database.file"; no setting, no file or unreadable JSON fails the read.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.ParameterizedType

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference
        get() = DatabaseReference(emptyList())

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val path: List<String>) {
    fun child(pathString: String) = DatabaseReference(path + pathString.split('/').filter { it.isNotEmpty() })

    fun get(): Task<DataSnapshot> = try {
        val setting = System.getProperty(DATABASE_FILE_PROPERTY)
            ?: throw DatabaseException("No database file: set $DATABASE_FILE_PROPERTY")
        var node: JsonElement? = JsonParser.parseString(File(setting).readText())
        for (key in path) {
            node = if (node?.isJsonObject == true) node.asJsonObject.get(key) else null
        }
        Tasks.forResult(DataSnapshot(node?.takeUnless { it.isJsonNull }))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    companion object {
        const val DATABASE_FILE_PROPERTY = "firebase.database.file"
    }
}

class DataSnapshot internal constructor(private val value: JsonElement?) {
    fun <T> getValue(indicator: GenericTypeIndicator<T>): T? {
        val type = (indicator.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return value?.let { Gson().fromJson<T>(it, type) }
    }
}

abstract class GenericTypeIndicator<T>

class DatabaseException(message: String) : RuntimeException(message)
