/*
 * Reads and writes the signed-in user's details in the private "Aiting" SharedPreferences file of
 * the App instance, opening it on every call. Readers fall back to "", 0 or false when a key is
 * missing. Writers use commit, which writes to disk before returning.
 */
package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.qms.fm.App;

public class UserPrefs {
	
	public static void setLoginStarted(boolean started){
		SharedPreferences sp = App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("UserLoginPreference_loginstart", started);
		spe.commit();
	}
	
	public static boolean isLoginStarted(){
		SharedPreferences sp = App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE);
		return sp.getBoolean("UserLoginPreference_loginstart", false);
	}
	
	public static String getFaceUri(){
		SharedPreferences sp = App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE);
		return sp.getString("FACE_URI_KEY", "");
	}
	
    public static String getUserName(){
        return App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE).getString("USER_NAME_KEY", "");
    }
    
    public static int getUserId(){
        return App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE).getInt("USER_ID_KEY", 0);
    }
    
    public static int getUserModify(){
        return App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE).getInt("USER_MODFIY_KEY", 0);
    }
	
	/**
	 * Marks login as started and maps StoryItem fields onto user keys: title as the token, summary
	 * under the password key, likeCount as the has-password value, readCount as the id, coverUrl
	 * as the name, commentCount as the sex value, authorName as the face URI and sortOrder as the
	 * modify value.
	 */
	public static void saveUserInfo(StoryItem item){
        SharedPreferences sp = App.getInstance().getSharedPreferences("Aiting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("UserLoginPreference_loginstart", true);
        spe.putString("USER_TOKEN_KEY", item.title);
        spe.putString("USER_PASSWORD_KEY", item.summary);
        spe.putInt("USER_HAS_PASSWORD_KEY", item.likeCount);
        spe.putInt("USER_ID_KEY", item.readCount);
        spe.putString("USER_NAME_KEY", item.coverUrl);
        spe.putInt("USER_SEX_KEY", item.commentCount);
        spe.putString("FACE_URI_KEY", item.authorName);
        spe.putInt("USER_MODFIY_KEY", item.sortOrder);
        spe.commit();
	}

}
