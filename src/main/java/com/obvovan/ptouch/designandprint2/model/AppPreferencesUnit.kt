/*
 * Stores one Serializable value in the app's default SharedPreferences. The value is
 * Java-serialized and saved as a Base64 string under a key for each subclass. Reads decode the
 * string and fall back to defaultValue whenever decoding or the cast fails. Writes that cannot be
 * serialized remove the key instead. All instances share one store and one editor through the
 * companion object, and an optional listener reports changes to this key only.
 */
package com.obvovan.ptouch.designandprint2.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.preference.PreferenceManager
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * シリアライズアブルなオブジェクトを保存するためのもの
 */
abstract class AppPreferencesUnit<Element:Serializable>(key:String? = null, private val defaultValue:Element) {

    /**
     * Without an explicit key, the runtime class name of the concrete subclass is used, so each
     * subclass gets its own entry.
     */
    private val key = if (key == null) {
        this.javaClass.name
    } else {
        key
    }

    /**
     * Null when the default cannot be serialized; the getter then skips the store entirely and
     * returns defaultValue.
     */
    private val defaultStr =
        try {
            toString(defaultValue)
        }catch (error: Throwable) {
            null
        }

    @Suppress("unchecked_cast")
    var value : Element
        get() {
            // A missing key yields defaultStr, which decodes to a new object equal to the default.
            // A stored string that fails to decode or has another type gives defaultValue.
            return defaultStr?.let {
                preferences.getString(key, it)?.let {
                    fromString(it) as? Element
                }?:let {
                    return defaultValue
                }
            }?: run{
                return defaultValue
            }
        }
        set(value) {
            // If serialization fails the key is removed, so later reads return defaultValue
            // instead of the previous value.
            try {
                toString(value)
            }catch (error: Throwable) {
                null
            }?.let{
                editor.putString(key, it)
                editor.apply()
            }?:let{
                removeValue()
            }
        }

    /**
     * Open so a subclass can supply another store; the setter, removeValue, exists and the
     * listener methods all go through these.
     */
    open val preferences : SharedPreferences get() = AppPreferencesUnit.sharedPreferences
    open val editor : SharedPreferences.Editor get() = AppPreferencesUnit.sharedPreferencesEditor

    fun removeValue() {
        editor.remove(key)
        editor.apply()
    }

    fun restoreDefault() {
        value = defaultValue
    }
    val exists : Boolean get() = preferences.contains(key)

    private var sharedPreferenceChangeListener : SharedPreferences.OnSharedPreferenceChangeListener? = null


    /**
     * Any earlier listener is unregistered first, so each instance holds at most one.
     */
    fun registerOnAppPreferenceChangeListener(didChangeProc:(Element)->Unit) {
        if( sharedPreferenceChangeListener != null) {
            unregisterOnAppPreferenceChangeListener()
        }

        sharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key != this.key) { return@OnSharedPreferenceChangeListener }

            // Re-reads value on each change, so the callback gets the decoded element, or the
            // default after a removal.
            didChangeProc(this.value)
        }

        preferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)
    }

    fun unregisterOnAppPreferenceChangeListener() {
        if (sharedPreferenceChangeListener == null) { return }

        preferences.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener)
        sharedPreferenceChangeListener = null
    }

    /**
     * Only failures inside readObject are turned into null here; the stream is closed in every
     * case.
     */
    private fun fromString(serializedObjectStr: String) : Any? {
        val bytesFromBase64String = Base64.decode(serializedObjectStr, Base64.DEFAULT)
        return ObjectInputStream(ByteArrayInputStream(bytesFromBase64String)).let {
            try {
                it.readObject()
            }catch (errror: Throwable) {
                null
            }finally {
                it.close()
            }
        }
    }

    /**
     * Returns null on any serialization failure, which the setter treats as a request to remove
     * the key.
     */
    private fun toString(obj:Serializable)=
        try {
            ByteArrayOutputStream().also {
                ObjectOutputStream(it).use { objectOutputStream ->
                    objectOutputStream.writeObject(obj)
                }
            }.run{
                val bytesFromObjectStream = toByteArray()
                close()
                Base64.encodeToString(bytesFromObjectStream, Base64.DEFAULT)
            }
        }catch (error: Throwable) {
            null
        }

    /**
     * Created once, when the companion is first initialised, from the application instance; every
     * unit shares this store and this single editor.
     */
    companion object {
        private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            BrPrintLabelApp.getInstance() as? Context)

        private val sharedPreferencesEditor = sharedPreferences.edit()
    }
}
