/*
 * Persists and reads back three per-user values (an IMEI string, a token string and an integer
 * user id) in one private SharedPreferences file of the application instance. Callers reach them
 * through static methods without holding a Context.
 */
package com.torvivia.net.http;

import android.content.Context;

import com.torvivia.qms.fm.App;

public class UserPrefs {

    public static void setImei(String imei) {
        // commit() writes synchronously before returning; its success flag is discarded.
        App.getInstance().getSharedPreferences("Aiting", Context.MODE_PRIVATE).edit()
                .putString("UserImei", imei).commit();
    }

    public static String getImei() {
        return App.getInstance().getSharedPreferences("Aiting", Context.MODE_PRIVATE).getString("UserImei", "");
    }

    public static void setToken(String token) {
        App.getInstance().getSharedPreferences("Aiting", Context.MODE_PRIVATE).edit().putString("UserToken", token)
                .commit();
    }

    public static String getToken() {
        return App.getInstance().getSharedPreferences("Aiting", Context.MODE_PRIVATE).getString("UserToken", "");
    }

    public static void setUserId(int userId) {
        App.getInstance().getSharedPreferences("Aiting", Context.MODE_PRIVATE).edit()
                .putInt("UserId", userId).commit();
    }
    
    public static int getUserId(){
        // Returns 0 when no id was ever stored, so that case cannot be told apart from a stored 0.
        return App.getInstance().getSharedPreferences("Aiting", Context.MODE_PRIVATE).getInt("UserId", 0);
    }

}
