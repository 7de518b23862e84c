/*
 * Reads and writes the session in whatever SharedPreferences each call is given. saveUser stores
 * the user id, email and password, and saveGuide stores the guide id, title and articles, with the
 * articles kept as a Gson JSON array. Writes use apply, so other readers of the same object see
 * them at once while the disk write happens later.
 */
package net.weldato.myartguideapp.util

import android.content.SharedPreferences
import app.model.Article
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The session in the app's preferences: the signed-in user (or the guest, stored as user "GUEST"
 * with empty email and password) and the user's guide for this destination.
 */
object PrefsHelper {
    private const val USER_ID = "user_id"
    private const val EMAIL = "email"
    private const val PASSWORD = "password"
    private const val GUIDE_ID = "guide_id"
    private const val GUIDE_TITLE = "guide_title"
    private const val GUIDE_ARTICLES = "guide_articles"

    fun saveUser(prefs: SharedPreferences, userId: String, email: String, password: String) {
        prefs.edit().putString(USER_ID, userId).putString(EMAIL, email).putString(PASSWORD, password).apply()
    }

    fun isLoggedIn(prefs: SharedPreferences): Boolean {
        val userId = getUserId(prefs)
        // A missing id, an empty id and "GUEST" all count as not logged in.
        return !userId.isNullOrEmpty() && userId != "GUEST"
    }

    fun getUserId(prefs: SharedPreferences): String? = prefs.getString(USER_ID, null)

    fun getEmail(prefs: SharedPreferences): String? = prefs.getString(EMAIL, null)

    fun getPassword(prefs: SharedPreferences): String? = prefs.getString(PASSWORD, null)

    fun saveGuide(prefs: SharedPreferences, guideId: String?, title: String?, articles: List<Article>?) {
        prefs.edit().putString(GUIDE_ID, guideId).putString(GUIDE_TITLE, title)
            .putString(GUIDE_ARTICLES, Gson().toJson(articles ?: emptyList<Article>())).apply()
    }

    fun getGuideId(prefs: SharedPreferences): String? = prefs.getString(GUIDE_ID, null)

    fun getGuideTitle(prefs: SharedPreferences): String? = prefs.getString(GUIDE_TITLE, null)

    /** The articles of the stored guide. */
    fun getGuides(prefs: SharedPreferences): ArrayList<Article> {
        // When nothing has been saved, a new empty list is returned without parsing.
        val json = prefs.getString(GUIDE_ARTICLES, null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<Article>>() {}.type)
    }

    /** The ids of the stored guide's articles. */
    fun loadGuideIds(prefs: SharedPreferences): ArrayList<String> = ArrayList(getGuides(prefs).map { it.id })

    fun clear(prefs: SharedPreferences) {
        // This removes every key in these preferences, not only the keys listed above.
        prefs.edit().clear().apply()
    }
}
