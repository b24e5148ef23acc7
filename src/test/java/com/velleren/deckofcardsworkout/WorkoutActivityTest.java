/*
 * Robolectric tests of the workout screen reached by pressing Go! on the main screen. They cover
 * the order and text of all 52 dealt cards, swiping back and forward, the finished screen with the
 * time taken, the keep-screen-on option and edited card values. texts() reads the screen by
 * TextView order: time, top label, top suit, centre, bottom suit, bottom label. tap() is a swipe
 * with no horizontal movement, which moves on to the next card.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkoutActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static WorkoutActivity go(MainActivity main) {
        AppDriver.click(main.getWindow().getDecorView(), "Go!");
        // Go! starts WorkoutActivity from the main screen, and follow() builds it from that
        // intent.
        return AppDriver.follow(main, WorkoutActivity.class);
    }

    /** The time, the top corner's label and suit, the centre, the bottom corner's suit and label. */
    private static List<TextView> texts(WorkoutActivity activity) {
        return AppDriver.views(activity.findViewById(android.R.id.content), TextView.class);
    }

    private static String card(WorkoutActivity activity) {
        // This gives the top label followed by the top suit, for example "JC" for the jack of
        // clubs.
        return texts(activity).get(1).getText() + "" + texts(activity).get(2).getText();
    }

    private static void tap(WorkoutActivity activity) {
        AppDriver.swipe(activity, 200, 200);
    }

    @Test
    public void goSavesTheWorkoutAndDealsItsExercisesForEachCard() {
        MainActivity main = AppDriver.start(MainActivity.class);
        // The name is saved trimmed, which is why the check below looks for "Legs" without the
        // spaces.
        AppDriver.views(main.getWindow().getDecorView(), EditText.class).get(0).setText(" Legs ");
        AppDriver.choose(AppDriver.views(main.getWindow().getDecorView(), Spinner.class).get(1), "Burpee");
        WorkoutActivity activity = go(main);

        assertTrue(Workout.loadSavedWorkouts(context).contains("Legs"));
        assertEquals("Burpee", new Workout(context, "Legs").getClubsExercise());
        Map<String, String> exercises = new HashMap<String, String>();
        exercises.put("C", "Burpee");
        exercises.put("H", "Sit Up");
        exercises.put("S", "Push Up");
        // Only clubs was changed, so hearts, spades and diamonds keep their defaults of Sit Up,
        // Push Up and Sit Up.
        exercises.put("D", "Sit Up");
        Map<String, Integer> faces = new HashMap<String, Integer>();
        faces.put("A", 1);
        faces.put("J", 11);
        faces.put("Q", 12);
        faces.put("K", 13);
        Set<String> dealt = new HashSet<String>();
        for (int i = 0; i < 52; i++) {
            List<TextView> texts = texts(activity);
            String label = texts.get(1).getText().toString();
            String suit = texts.get(2).getText().toString();
            // Face labels map to their default card values, for example Q to 12; number labels
            // give their own value, for example 7.
            int count = faces.containsKey(label) ? faces.get(label) : Integer.parseInt(label);
            // The centre reads the count and exercise, plural when the count is above 1: "12 Sit
            // Ups", but "1 Burpee".
            assertEquals(count + " " + exercises.get(suit) + (count > 1 ? "s" : ""), texts.get(3).getText().toString());
            assertEquals(suit + label, texts.get(4).getText() + "" + texts.get(5).getText());
            // Clubs and spades are black; hearts and diamonds are red.
            int colour = suit.equals("C") || suit.equals("S") ? Color.BLACK : Color.RED;
            assertEquals(colour, texts.get(3).getCurrentTextColor());
            dealt.add(label + suit);
            tap(activity);
        }
        // 52 distinct label-and-suit pairs mean every card of the deck was dealt once.
        assertEquals(52, dealt.size());
    }

    /** Catches both slips: a previous card that returned the one on show, and a reversed swipe. */
    @Test
    public void swipeLeftToRightGoesBackAndRightToLeftGoesOn() {
        WorkoutActivity activity = go(AppDriver.start(MainActivity.class));
        String first = card(activity);
        // A swipe from right to left (300 to 100) moves on to the next card.
        AppDriver.swipe(activity, 300, 100);
        String second = card(activity);
        AppDriver.swipe(activity, 100, 300);
        assertEquals(first, card(activity));
        AppDriver.swipe(activity, 100, 300);
        // A second swipe back from the first card stays on the first card.
        assertEquals(first, card(activity));
        tap(activity);
        assertEquals(second, card(activity));
    }

    @Test
    public void afterTheLastCardTheFinishedScreenShowsTheTimeTaken() {
        WorkoutActivity activity = go(AppDriver.start(MainActivity.class));
        // Advancing the looper clock by 65 seconds makes the timer read 1:05, minutes then
        // two-digit seconds.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertEquals("1:05", texts(activity).get(0).getText().toString());
        // The 52nd tap moves past the last card and starts the finished screen.
        for (int i = 0; i < 52; i++) {
            tap(activity);
        }
        FinishedActivity finished = AppDriver.follow(activity, FinishedActivity.class);
        View content = finished.findViewById(android.R.id.content);
        // The time stays 1:05 because the clock was not advanced while tapping.
        assertEquals("Congratulations!\n\nTime taken: 1:05", AppDriver.views(content, TextView.class).get(0).getText().toString());
    }

    @Test
    public void theMenuItemTurnsKeepingTheScreenOnDuringTheWorkoutOff() {
        MainActivity main = AppDriver.start(MainActivity.class);
        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue(AppDriver.menu(main).getItem(0).isChecked());
        // The option is checked by default, and the workout window then carries
        // FLAG_KEEP_SCREEN_ON.
        assertTrue((go(main).getWindow().getAttributes().flags & keepScreenOn) != 0);

        AppDriver.selectMenuItem(main, "Keep screen unlocked during workout");
        assertFalse(AppDriver.menu(main).getItem(0).isChecked());
        // After the toggle, a new workout screen is opened without the flag.
        assertFalse((go(main).getWindow().getAttributes().flags & keepScreenOn) != 0);
    }

    @Test
    public void anEditedCardValueIsTheCountShown() {
        MainActivity main = AppDriver.start(MainActivity.class);
        AppDriver.selectMenuItem(main, "Edit card values");
        // The second spinner in the card-values popup is the jack's.
        AppDriver.choose(AppDriver.views(AppDriver.popup(), Spinner.class).get(1), "1");
        AppDriver.click(AppDriver.popup(), "Save");
        WorkoutActivity activity = go(main);
        while (!card(activity).equals("JC")) {
            tap(activity);
        }
        // With the jack worth 1, the jack of clubs reads "1 Push Up", singular, with the default
        // clubs exercise.
        assertEquals("1 Push Up", texts(activity).get(3).getText().toString());
    }
}
