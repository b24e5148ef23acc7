/*
 * Reads and writes user settings in the app's default SharedPreferences: whether the screen stays
 * unlocked during a workout (default true) and the values of ace, jack, queen and king (defaults
 * 1, 11, 12 and 13). Each getter returns its default until the matching setter has stored a value.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.preference.PreferenceManager;

public class Settings {

    /**
     * Each setting has its own key, used by both its getter and its setter.
     */
    private static final String KEY_KEEP_SCREEN_UNLOCKED = "KEY_KEEP_SCREEN_UNLOCKED";
    private static final String KEY_ACE_VALUE = "KEY_ACE_VALUE";
    private static final String KEY_JACK_VALUE = "KEY_JACK_VALUE";
    private static final String KEY_QUEEN_VALUE = "KEY_QUEEN_VALUE";
    private static final String KEY_KING_VALUE = "KEY_KING_VALUE";

    public static boolean isKeepScreenUnlockedDuringWorkout(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_KEEP_SCREEN_UNLOCKED, true);
    }

    public static void setKeepScreenUnlockedDuringWorkout(Context context, boolean keepScreenUnlocked) {
        // commit writes the change to storage synchronously before returning, as every setter here
        // does.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_KEEP_SCREEN_UNLOCKED, keepScreenUnlocked).commit();
    }

    public static int getAceValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_ACE_VALUE, 1);
    }

    public static void setAceValue(Context context, int aceValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_ACE_VALUE, aceValue).commit();
    }

    public static int getJackValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_JACK_VALUE, 11);
    }

    public static void setJackValue(Context context, int jackValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_JACK_VALUE, jackValue).commit();
    }

    public static int getQueenValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_QUEEN_VALUE, 12);
    }

    public static void setQueenValue(Context context, int queenValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_QUEEN_VALUE, queenValue).commit();
    }

    public static int getKingValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_KING_VALUE, 13);
    }

    public static void setKingValue(Context context, int kingValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_KING_VALUE, kingValue).commit();
    }
}
