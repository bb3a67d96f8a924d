package com.dorvivia.dailyenglishdose.helper

import android.content.SharedPreferences

/**
 * The app's stored settings: the preferences to read and their editor to write.
 */
class UserPreferences(val preferences: SharedPreferences, val editor: SharedPreferences.Editor)
