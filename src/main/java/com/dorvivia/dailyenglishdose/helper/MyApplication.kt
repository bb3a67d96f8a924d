/*
 * Sets up app-wide state at startup: it stores itself in a static reference, opens a private
 * preferences file with one shared editor, and starts OneSignal push from manifest meta-data.
 * getUserPreferences builds its object from that file and editor, so it must only run after
 * onCreate has set them.
 */
package com.dorvivia.dailyenglishdose.helper

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.onesignal.OneSignal

class MyApplication : Application() {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private var userPreferences: UserPreferences? = null

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication
    }

    /**
     * Returns the whole asset as text, or null if opening or reading fails.
     */
    fun readAssetFile(fileName: String): String? {
        return try {
            val inputStream = assets.open(fileName)
            inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Initialize SharedPreferences and Editor
        sharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE)
        editor = sharedPreferences.edit()

        // Configure the push builder; an earlier builder's display option wins if it asked to be carried over
        val builder = OneSignal.startInit(this)
        builder.mDisplayOptionCarryOver = false
        builder.mDisplayOption = OneSignal.OSInFocusDisplayOption.Notification
        builder.mUnsubscribeWhenNotificationsAreDisabled = true
        if (OneSignal.mInitBuilder.mDisplayOptionCarryOver) {
            builder.mDisplayOption = OneSignal.mInitBuilder.mDisplayOption
        }
        // Assigned only after the carry-over check, because that check reads the previous builder.
        OneSignal.mInitBuilder = builder

        val context = OneSignal.mInitBuilder.mContext
        OneSignal.mInitBuilder.mContext = null
        try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = appInfo.metaData
            val projectNumber = metaData.getString("onesignal_google_project_number")
            // Values longer than four characters lose their first four; for example, a
            // 10-character value keeps its last 6. Null or shorter values pass through unchanged.
            val trimmedProjectNumber = if (projectNumber != null && projectNumber.length > 4) projectNumber.substring(4) else projectNumber
            // Read OneSignal AppID
            OneSignal.init(
                context, trimmedProjectNumber,
                metaData.getString("onesignal_app_id")
            )
        } catch (t: Throwable) {
            // Any failure, including an absent meta-data bundle, is only logged, so startup
            // continues without push setup.
            t.printStackTrace()
        }
    }

    fun getUserPreferences(): UserPreferences {
        // Built on the first call and cached, so later calls share one instance.
        return userPreferences ?: UserPreferences(sharedPreferences, editor).also {
            userPreferences = it
        }
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Returns true while the network is still connecting, and false when there is no active
        // network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
}
