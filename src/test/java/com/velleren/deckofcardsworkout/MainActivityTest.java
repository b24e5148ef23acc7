/*
 * Robolectric tests of the main screen: the name field, the category spinner, the four suit
 * spinners, and the menu popups that add and delete exercises, load workouts and edit card values.
 * Each test stores data directly through Workout, ExerciseDb or Settings, starts or restarts
 * MainActivity through AppDriver, and checks what is shown through shown() or the spinner items.
 * The helpers depend on view order: the first EditText is the name, and the spinners are the
 * category followed by clubs, hearts, spades and diamonds.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the application context that the tests pass to Workout, ExerciseDb and Settings when
     * they set up or check stored data directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static EditText name(MainActivity activity) {
        // Popup fields live in their own windows, so the first EditText under the activity's decor
        // view is the workout name.
        return AppDriver.views(activity.getWindow().getDecorView(), EditText.class).get(0);
    }

    /** The category, clubs, hearts, spades and diamonds spinners. */
    private static List<Spinner> spinners(MainActivity activity) {
        return AppDriver.views(activity.getWindow().getDecorView(), Spinner.class);
    }

    private static void saveBars() {
        // The arguments follow the order that shown() returns: name, category, then the clubs,
        // hearts, spades and diamonds exercises.
        new Workout("Bars", "Bar exercises", "Chin Up", "Pull Up", "Chest Dip", "Triceps Dip")
                .save(RuntimeEnvironment.getApplication());
    }

    /** Name, then category and the clubs, hearts, spades and diamonds exercises, as shown. */
    static List<String> shown(MainActivity activity) {
        List<String> shown = new ArrayList<String>();
        shown.add(name(activity).getText().toString());
        for (Spinner spinner : spinners(activity)) {
            // String.valueOf turns a spinner with no selection into "null" instead of throwing an
            // exception.
            shown.add(String.valueOf(spinner.getSelectedItem()));
        }
        return shown;
    }

    @Test
    public void startShowsTheDefaultWorkoutThenTheOneLastSaved() {
        MainActivity activity = AppDriver.start(MainActivity.class);
        // With nothing saved, the defaults are an empty name, category All, and Push Up and Sit Up
        // alternating over the four suits.
        assertEquals(Arrays.asList("", "All", "Push Up", "Sit Up", "Push Up", "Sit Up"), shown(activity));

        saveBars();
        // A fresh start after saving shows the saved workout, so the screen starts from the
        // workout stored last.
        activity = AppDriver.start(MainActivity.class);
        assertEquals(Arrays.asList("Bars", "Bar exercises", "Chin Up", "Pull Up", "Chest Dip", "Triceps Dip"), shown(activity));
    }

    @Test
    public void choosingACategoryFillsTheExerciseListsAndChangesClearTheSavedName() {
        saveBars();
        MainActivity activity = AppDriver.start(MainActivity.class);
        AppDriver.choose(spinners(activity).get(0), "All");
        assertEquals("", name(activity).getText().toString());
        // Picking All on a saved workout clears the name and offers 34 exercises in the clubs
        // list.
        assertEquals(34, spinners(activity).get(1).getCount());

        AppDriver.choose(spinners(activity).get(0), "Bar exercises");
        // The diamonds list holds the category's exercises in alphabetical order, including one
        // that the saved workout does not use.
        assertEquals(Arrays.<Object>asList("Chest Dip", "Chin Up", "Pull Up", "Triceps Dip", "Wide-grip Pull Up"), AppDriver.items(spinners(activity).get(4)));

        name(activity).setText("Bars");
        AppDriver.choose(spinners(activity).get(2), "Chin Up");
        // A name typed by hand is cleared as soon as a suit's exercise changes.
        assertEquals("", name(activity).getText().toString());
    }

    @Test
    public void anAddedExerciseIsOfferedInItsCategoryAndInAll() {
        MainActivity activity = AppDriver.start(MainActivity.class);
        AppDriver.selectMenuItem(activity, "Add exercise to database");
        AppDriver.views(AppDriver.popup(), EditText.class).get(0).setText("bench Dip");
        AppDriver.choose(AppDriver.views(AppDriver.popup(), Spinner.class).get(0), "Bar exercises");
        AppDriver.click(AppDriver.popup(), "Create");
        AppDriver.choose(spinners(activity).get(0), "Bar exercises");
        // The new exercise is expected at position 0 of the clubs list, ahead of Chest Dip, even
        // though its name starts with a lowercase letter.
        assertEquals("bench Dip", spinners(activity).get(1).getItemAtPosition(0));
        AppDriver.choose(spinners(activity).get(0), "All");
        assertTrue(AppDriver.items(spinners(activity).get(1)).contains("bench Dip"));

        AppDriver.selectMenuItem(activity, "Add exercise to database");
        AppDriver.views(AppDriver.popup(), EditText.class).get(0).setText("Squat");
        // The second radio button switches the popup to a new category, whose name is typed into
        // the second EditText.
        AppDriver.views(AppDriver.popup(), RadioButton.class).get(1).performClick();
        AppDriver.views(AppDriver.popup(), EditText.class).get(1).setText("Legs");
        AppDriver.click(AppDriver.popup(), "Create");
        // Restarting the activity checks that the new category and its exercise are stored, not
        // just held by the open screen.
        activity = AppDriver.start(MainActivity.class);
        AppDriver.choose(spinners(activity).get(0), "Legs");
        assertEquals(Arrays.<Object>asList("Squat"), AppDriver.items(spinners(activity).get(1)));
        AppDriver.choose(spinners(activity).get(0), "All");
        assertTrue(AppDriver.items(spinners(activity).get(1)).contains("Squat"));
    }

    private static void answerDelete(MainActivity activity, String exercise, int button) {
        AppDriver.selectMenuItem(activity, "Delete exercise from database");
        AppDriver.choose(AppDriver.views(AppDriver.popup(), Spinner.class).get(0), exercise);
        AppDriver.click(AppDriver.popup(), "Delete");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation message must name the exercise, for example "Delete exercise Sit Up?".
        assertEquals("Delete exercise " + exercise + "?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Catches the fault where the exercise was deleted from "All" alone, which then stayed fixed,
     * and the crash on Delete with no exercises left.
     */
    @Test
    public void aDeletedExerciseIsOfferedNowhereAndAllStaysTheUnion() {
        MainActivity activity = AppDriver.start(MainActivity.class);
        answerDelete(activity, "Sit Up", DialogInterface.BUTTON_NEGATIVE);
        // Declining the confirmation leaves the exercise in the hearts list.
        assertTrue(AppDriver.items(spinners(activity).get(2)).contains("Sit Up"));

        answerDelete(activity, "Sit Up", DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppDriver.items(spinners(activity).get(2)).contains("Sit Up"));
        // The exercise must also be gone from its own category, Core exercises, and not only from
        // the current list.
        AppDriver.choose(spinners(activity).get(0), "Core exercises");
        assertFalse(AppDriver.items(spinners(activity).get(2)).contains("Sit Up"));
        ExerciseDb.createExerciseInCategory(context, "Plank", "Core exercises");
        assertTrue(ExerciseDb.getExercisesInCategory(context, ExerciseDb.CATEGORY_ALL).contains("Plank"));

        // Every exercise is deleted, then Delete is pressed with an empty list; the popup must
        // close without an error.
        for (String exercise : ExerciseDb.getAllExercises(context)) {
            ExerciseDb.deleteExercise(context, exercise);
        }
        AppDriver.selectMenuItem(activity, "Delete exercise from database");
        AppDriver.click(AppDriver.popup(), "Delete");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void loadWorkoutListsTheSavedNamesAndShowsTheOneChosen() {
        new Workout("abs", "Core exercises", "Crunch", "Sit Up", "Leg Raise", "Crunch").save(context);
        saveBars();
        MainActivity activity = AppDriver.start(MainActivity.class);
        // A name of only whitespace counts as no name, so Go! saves the workout under
        // Workout.UNNAMED_WORKOUT.
        name(activity).setText(" ");
        AppDriver.click(activity.getWindow().getDecorView(), "Go!");
        assertEquals(Workout.UNNAMED_WORKOUT, new Workout(context).getWorkoutName());

        AppDriver.selectMenuItem(activity, "Load workout");
        Spinner workouts = AppDriver.views(AppDriver.popup(), Spinner.class).get(0);
        // Classic is listed although this test never saved it, and abs comes after the capitalised
        // names.
        assertEquals(Arrays.<Object>asList("Bars", "Classic", "abs"), AppDriver.items(workouts));
        AppDriver.choose(workouts, "abs");
        AppDriver.click(AppDriver.popup(), "Load");
        assertEquals(Arrays.asList("abs", "Core exercises", "Crunch", "Sit Up", "Leg Raise", "Crunch"), shown(activity));
    }

    @Test
    public void cardValuesOpenOnTheStoredOnesAndOnlySaveStoresThem() {
        Settings.setKingValue(context, 20);
        MainActivity activity = AppDriver.start(MainActivity.class);
        AppDriver.selectMenuItem(activity, "Edit card values");
        List<Spinner> values = AppDriver.views(AppDriver.popup(), Spinner.class);
        // A king value of 20 stored earlier is preselected, while the ace, jack and queen show
        // their defaults of 1, 11 and 12.
        assertEquals("1 11 12 20", values.get(0).getSelectedItem() + " " + values.get(1).getSelectedItem() + " "
                + values.get(2).getSelectedItem() + " " + values.get(3).getSelectedItem());
        AppDriver.choose(values.get(0), "5");
        // Cancel throws away the 5 chosen in the popup, so the stored ace value stays 1.
        AppDriver.click(AppDriver.popup(), "Cancel");
        assertEquals(1, Settings.getAceValue(context));

        AppDriver.selectMenuItem(activity, "Edit card values");
        AppDriver.choose(AppDriver.views(AppDriver.popup(), Spinner.class).get(0), "5");
        AppDriver.click(AppDriver.popup(), "Save");
        assertEquals(5, Settings.getAceValue(context));
    }
}
