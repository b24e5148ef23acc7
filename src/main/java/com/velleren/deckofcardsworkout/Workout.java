/*
 * Stores a workout, a category plus one exercise name per card suit, in the app's default shared
 * preferences. Each workout is one string of five fields joined by "|", kept under a key made from
 * a fixed prefix and the workout name. save writes that string, marks the name as the selected one
 * and adds it to a set of saved names. The first two constructors read the string back, falling
 * back to a built-in five-field default; the third only holds the given values.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class Workout {

    private static final String WORKOUT_NAME_KEY = "WORKOUT_NAME_KEY";
    private static final String SELECTED_WORKOUT_NAME_KEY = "SELECTED_WORKOUT_NAME_KEY";
    private static final String KEY_SAVED_WORKOUTS = "KEY_SAVED_WORKOUTS";
    public static final String UNNAMED_WORKOUT = "UNNAMED_WORKOUT";
    /**
     * Always added to the name set loadSavedWorkouts returns, so that set is never empty.
     */
    private static final String DEFAULT_WORKOUT_NAME = "Classic";

    private String workoutName;
    private String category;
    private String clubsExercise;
    private String heartsExercise;
    private String spadesExercise;
    private String diamondsExercise;

    /**
     * Uses the last saved name. With none saved the name is null, the key ends in the text null,
     * and with nothing stored there the built-in default is parsed.
     */
    public Workout(Context context) {
        workoutName = getSelectedWorkoutName(context);
        loadWorkout(context);
    }

    public Workout(Context context, String workoutName) {
        this.workoutName = workoutName;
        loadWorkout(context);
    }

    public Workout(String workoutName, String category, String clubsExercise, String heartsExercise, String spadesExercise, String diamondsExercise) {
        this.workoutName = workoutName;
        this.category = category;
        this.clubsExercise = clubsExercise;
        this.heartsExercise = heartsExercise;
        this.spadesExercise = spadesExercise;
        this.diamondsExercise = diamondsExercise;
    }

    private static String buildDummyWorkoutData() {
        StringBuilder sb = new StringBuilder();
        sb.append("All");
        sb.append("|");
        sb.append("Push Up");
        sb.append("|");
        sb.append("Sit Up");
        sb.append("|");
        sb.append("Push Up");
        sb.append("|");
        sb.append("Sit Up");
        return sb.toString();
    }

    /**
     * Fields go in the order loadWorkout splits them: category, clubs, hearts, spades, diamonds.
     */
    public void save(Context context) {
        // don't save workouts without a name
        if (workoutName == null || workoutName.trim().isEmpty()) {
            return;
        }

        String key = workoutNameToKey();

        StringBuilder sb = new StringBuilder();
        sb.append(category);
        sb.append("|");
        sb.append(clubsExercise);
        sb.append("|");
        sb.append(heartsExercise);
        sb.append("|");
        sb.append(spadesExercise);
        sb.append("|");
        sb.append(diamondsExercise);

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(key, sb.toString())
                .putString(SELECTED_WORKOUT_NAME_KEY, workoutName)
                .commit();

        Set<String> savedWorkouts = new HashSet<>(loadSavedWorkouts(context));
        savedWorkouts.add(workoutName);

        // The name set is read through loadSavedWorkouts, so the stored set also gains the default
        // name.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putStringSet(KEY_SAVED_WORKOUTS, savedWorkouts)
                .commit();
    }

    public static Set<String> loadSavedWorkouts(Context context) {
        // Copied, since a set returned by getStringSet must not be modified in place.
        Set<String> savedWorkouts = new HashSet<String>(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(KEY_SAVED_WORKOUTS, new HashSet<String>()));

        // Any stored UNNAMED_WORKOUT entry is left out of the result.
        savedWorkouts.remove(UNNAMED_WORKOUT);
        savedWorkouts.add(DEFAULT_WORKOUT_NAME);

        return savedWorkouts;
    }

    /**
     * E.g. the name Classic gives the key WORKOUT_NAME_KEYClassic.
     */
    private String workoutNameToKey() {
        return WORKOUT_NAME_KEY + workoutName;
    }

    private String getSelectedWorkoutName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_WORKOUT_NAME_KEY, null);
    }

    /**
     * Expects the five-field layout written by save. For example "All|Push Up|Sit Up|Push Up|Sit
     * Up" gives category All, Push Up for clubs and spades, and Sit Up for hearts and diamonds.
     * The "|" is escaped because split takes a regular expression.
     */
    private void loadWorkout(Context context) {
        String key = workoutNameToKey();

        String workoutString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, buildDefaultWorkout());

        String[] split = workoutString.split("\\|");
        category = split[0];
        clubsExercise = split[1];
        heartsExercise = split[2];
        spadesExercise = split[3];
        diamondsExercise = split[4];
    }

    private String buildDefaultWorkout() {
        StringBuilder sb = new StringBuilder();
        sb.append("All");
        sb.append("|");
        sb.append("Push Up");
        sb.append("|");
        sb.append("Sit Up");
        sb.append("|");
        sb.append("Push Up");
        sb.append("|");
        sb.append("Sit Up");
        return sb.toString();
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public String getCategory() {
        return category;
    }

    public String getClubsExercise() {
        return clubsExercise;
    }

    public String getHeartsExercise() {
        return heartsExercise;
    }

    public String getSpadesExercise() {
        return spadesExercise;
    }

    public String getDiamondsExercise() {
        return diamondsExercise;
    }
}
