/*
 * Wraps the app's default SharedPreferences in typed get and put pairs keyed by string. Each put
 * calls commit(), which writes before returning on the calling thread, so a get through any later
 * instance sees the value.
 */
package com.galtenor.noteescriber.Sharedpreferencehelper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class Preferencehelper(val context: Context) {
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    public fun getBoolean(key: String, defaultvalue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultvalue)
    }

    public fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).commit()
    }

    public fun getString(key: String, defaultvalue: String): String {
        // Returns the default only when the key is absent; the value comes from the platform
        // method, whose result type is nullable.
        return sharedPreferences.getString(key, defaultvalue)
    }

    public fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).commit()
    }

    fun getInt(key: String, defaultvalue: Int): Int {
        return sharedPreferences.getInt(key,defaultvalue)
    }

    public fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).commit()
    }
}
