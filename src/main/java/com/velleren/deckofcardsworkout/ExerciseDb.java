/*
 * Keeps exercise categories and exercises in the default SharedPreferences as string sets. One set
 * holds the category names, and each category has its own set under "KEY_CATEGORY_" plus its name.
 * When nothing is stored, reads fall back to built-in defaults, so the built-in categories and
 * exercises appear until the first write. "All" stores no exercises of its own; its default is
 * computed as the union of the other categories. Every write copies the stored set into a new
 * HashSet, changes the copy and commits it synchronously.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ExerciseDb {

    /**
     * It is one of the default categories but is skipped whenever exercises are gathered or
     * deleted.
     */
    public static final String CATEGORY_ALL = "All";
    private static final String KEY_ALL_EXERCISE_CATEGORIES = "KEY_ALL_EXERCISE_CATEGORIES";
    private static final String CATEGORY_ABS = "Core exercises";
    private static final String CATEGORY_BAR = "Bar exercises";
    private static final String PUSH_UP_VARIATIONS = "Push up variations";

    /**
     * The set that SharedPreferences returns must not be modified. That is why each writer below
     * copies it before changing it.
     */
    public static Set<String> getAllCategories(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(
                KEY_ALL_EXERCISE_CATEGORIES, buildDefaultCategorySet());
    }

    /**
     * A new set is built on every call, so callers may change it freely.
     */
    public static Set<String> buildDefaultCategorySet() {
        Set<String> defaultCategories = new HashSet<String>();
        defaultCategories.add(CATEGORY_ABS);
        defaultCategories.add(CATEGORY_ALL);
        defaultCategories.add(CATEGORY_BAR);
        defaultCategories.add(PUSH_UP_VARIATIONS);
        return defaultCategories;
    }


    /**
     * "All" has to be skipped here. Its default is computed by this same method, so asking for its
     * exercises with nothing stored would recurse without end. Names that appear in several
     * categories collapse into one entry.
     */
    public static Set<String> getAllExercises(Context context) {
        Set<String> allExercises = new HashSet<String>();
        for (String category : getAllCategories(context)) {
            if (!CATEGORY_ALL.equals(category)) {
                allExercises.addAll(getExercisesInCategory(context, category));
            }
        }
        return allExercises;
    }

    /**
     * If this category has never been stored, the copy starts from its defaults, so the first
     * write saves those defaults plus the new exercise. Adding a name that is already present
     * changes nothing. The category is not added to the category list here.
     */
    public static void createExerciseInCategory(Context context, String exercise, String category) {
        Set<String> existingExercisesForCategory = new HashSet<String>(getExercisesInCategory(context, category));
        existingExercisesForCategory.add(exercise);
        String key = buildKeyForCategory(category);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(key, existingExercisesForCategory).commit();
    }

    /**
     * The default is computed on every call even when a stored set exists, so for "All" the full
     * union is rebuilt each time.
     */
    public static Set<String> getExercisesInCategory(Context context, String category) {
        String key = buildKeyForCategory(category);
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, getDefaultExercisesForCategory(context, category));
    }

    /**
     * For example, "Bar exercises" becomes "KEY_CATEGORY_Bar exercises".
     */
    private static String buildKeyForCategory(String category) {
        return "KEY_CATEGORY_" + category;
    }

    /**
     * The first call saves the default categories plus the new one. A duplicate name leaves the
     * set unchanged. A new category starts with no exercises, because unknown names default to an
     * empty set.
     */
    public static void createNewCategory(Context context, String category) {
        Set<String> categories = new HashSet<String>(getAllCategories(context));
        categories.add(category);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(KEY_ALL_EXERCISE_CATEGORIES, categories).commit();
    }

    /**
     * Any category other than the built-in ones gets the immutable empty set.
     */
    private static Set<String> getDefaultExercisesForCategory(Context context, String category) {
        Set<String> exercises = Collections.emptySet();
        if (CATEGORY_ALL.equals(category)) {
            exercises = getAllExercises(context);
        } else if (CATEGORY_ABS.equals(category)) {
            exercises = new HashSet<String>();
            exercises.add("Ab-Wheel Roll-Out");
            exercises.add("Alternate Heal Touch");
            exercises.add("Crunch");
            exercises.add("Dragon Flag");
            exercises.add("Exercise-Ball Pike");
            exercises.add("Floor Wiper");
            exercises.add("Flutter Kick");
            exercises.add("Frog Kick");
            exercises.add("Hanging Leg Raise");
            exercises.add("Knee Raise");
            exercises.add("Leg Raise");
            exercises.add("Medicine Ball Slam");
            exercises.add("One-Arm Medicine Ball Slam");
            exercises.add("Russian Twist");
            exercises.add("Scissor Kick");
            exercises.add("Side Crunch");
            exercises.add("Sit Up");

        } else if (CATEGORY_BAR.equals(category)) {
            exercises = new HashSet<String>();
            exercises.add("Chest Dip");
            exercises.add("Chin Up");
            exercises.add("Pull Up");
            exercises.add("Triceps Dip");
            exercises.add("Wide-grip Pull Up");

        } else if (PUSH_UP_VARIATIONS.equals(category)) {
            exercises = new HashSet<String>();
            exercises.add("Burpee");
            exercises.add("Close-grip Push Up");
            exercises.add("Diamond Push Up");
            exercises.add("Hindu Push Up");
            exercises.add("Left-Arm Raised Push Up");
            exercises.add("Left-Lef Raised Push Up");
            exercises.add("One-Arm Push Up");
            exercises.add("Push Up");
            exercises.add("Right-Arm Raised Push Up");
            exercises.add("Right-Leg Raised Push Up");
            exercises.add("Spiderman Push Up");
            exercises.add("Wide-grip Push Up");
        }
        return exercises;
    }

    public static void deleteExercise(Context context, String exercise) {
        // Removes it from every category that holds it. CATEGORY_ALL is skipped, so that it stays
        // the union that getAllExercises builds.
        for (String category : getAllCategories(context)) {
            // The set is copied because the returned set must not be modified. If the category
            // held only defaults, the stored copy is written without the removed exercise from
            // then on.
            Set<String> exercisesForCategory = new HashSet<String>(getExercisesInCategory(context, category));
            if (!CATEGORY_ALL.equals(category) && exercisesForCategory.contains(exercise)) {
                exercisesForCategory.remove(exercise);
                String key = buildKeyForCategory(category);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(key, exercisesForCategory).commit();
            }
        }
    }
}
