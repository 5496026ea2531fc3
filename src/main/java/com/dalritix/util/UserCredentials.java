/*
 * Reads and writes small pieces of app state in one private SharedPreferences file named by
 * USER_TABLE_NAME. The state covers the auth and notification tokens, a tracking token, a
 * logged-in flag, a from-notification flag, a collection id and a recent-search list. Every setter
 * saves with apply, so later getters see the value at once while the disk write happens in the
 * background. String getters return null for an empty stored value as well as a missing one, and
 * boolean getters default to false.
 */
package com.dalritix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserCredentials {

    /**
     * Every key below lives in this one file. The key strings must therefore stay distinct and
     * unchanged, or values saved earlier can no longer be found.
     */
    private static final String USER_TABLE_NAME = "com.dalritix.User";
    private static final String USER_TOKEN = "com.dalritix.user.token";
    private static final String USER_NOTIFICATION_TOKEN = "com.dalritix.user.token.notification";
    private static final String USER_IS_LOGGED_IN = "com.dalritix.user.token.isavailable";
    private static final String FROM_NOTIFICATION = "com.dalritix.user.token.isnotificatio";
    private static final String COLLECTION_ID = "com.dalritix.user.collectionid";
    private static final String SHIPROCKET_TOKEN = "com.dalritix.shiprocket.token";
    private static final String RECENT_SEARCH = "com.dalritix.user.recent";

    public static void setUserToken(Context context, String token) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(USER_TOKEN, token);
        // apply returns at once and reports no write failure.
        editor.apply();
    }

    public static String getUserToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        String assign = sharedPref.getString(USER_TOKEN, null);
        // Storing "" therefore reads back as null, the same as a value that was never set.
        if (TextUtils.isEmpty(assign)) {
            return null;
        } else {
            return assign;
        }
    }

    /**
     * The messaging service calls this whenever a new registration token arrives, replacing the
     * previous token.
     */
    public static void setUserNotificationToken(Context context, String token) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(USER_NOTIFICATION_TOKEN, token);
        editor.apply();
    }

    public static String getUserNotificationToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        String assign = sharedPref.getString(USER_NOTIFICATION_TOKEN, null);
        if (TextUtils.isEmpty(assign)) {
            return null;
        } else {
            return assign;
        }
    }

    public static void setUserIsLogged(Context context, boolean isLogged) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(USER_IS_LOGGED_IN, isLogged);
        editor.apply();
    }

    public static boolean getUserIsLogged(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        // Reading false cannot tell an explicit false apart from a flag that was never saved.
        return sharedPref.getBoolean(USER_IS_LOGGED_IN, false);
    }

    /**
     * The flag persists across process restarts and stays set until a later call clears it.
     */
    public static void setFromNotification(Context context, boolean fromNotification) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(FROM_NOTIFICATION, fromNotification);
        editor.apply();
    }

    public static boolean getFromNotification(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(FROM_NOTIFICATION, false);
    }

    public static void setShiprocketToken(Context context, String token) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SHIPROCKET_TOKEN, token);
        editor.apply();
    }

    public static String getShiprocketToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        String assign = sharedPref.getString(SHIPROCKET_TOKEN, null);
        if (TextUtils.isEmpty(assign)) {
            return null;
        } else {
            return assign;
        }
    }

    /**
     * Only one collection id is kept, and each call overwrites the previous one.
     */
    public static void setCollectionId(Context context, String collectionId) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(COLLECTION_ID, collectionId);
        editor.apply();
    }

    public static String getCollectionId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        String assign = sharedPref.getString(COLLECTION_ID, null);
        if (TextUtils.isEmpty(assign)) {
            return null;
        } else {
            return assign;
        }
    }

    /**
     * The list is stored as a JSON array string, for example ["shoes","bag"]. Saving replaces the
     * whole list and keeps its order and duplicates as given.
     */
    public static void saveRecentSearches(Context context, ArrayList<String> list) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(RECENT_SEARCH, json);
        editor.apply();
    }

    public static ArrayList<String> getRecentSearches(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(USER_TABLE_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPref.getString(RECENT_SEARCH, null);
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which erasure
        // would otherwise drop.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Returns null when nothing has been saved, because Gson maps a null JSON string to null,
        // so callers must check before iterating.
        return gson.fromJson(json, type);
    }

}
