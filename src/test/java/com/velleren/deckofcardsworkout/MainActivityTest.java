package com.velleren.deckofcardsworkout;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Name, then category and the clubs, hearts, spades and diamonds exercises, as shown. */
    static List<String> shown(MainActivity activity) {
        List<String> shown = new ArrayList<String>();
        shown.add(AppDriver.views(activity.getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        for (Spinner spinner : AppDriver.views(activity.getWindow().getDecorView(), Spinner.class)) {
            shown.add(String.valueOf(spinner.getSelectedItem()));
        }
        return shown;
    }

    @Test
    public void startShowsTheDefaultWorkoutThenTheOneLastSaved() {
        MainActivity activity = AppDriver.start(MainActivity.class);
        assertEquals(Arrays.asList("", "All", "Push Up", "Sit Up", "Push Up", "Sit Up"), shown(activity));

        new Workout("Bars", "Bar exercises", "Chin Up", "Pull Up", "Chest Dip", "Triceps Dip")
                .save(RuntimeEnvironment.getApplication());
        activity = AppDriver.start(MainActivity.class);
        assertEquals(Arrays.asList("Bars", "Bar exercises", "Chin Up", "Pull Up", "Chest Dip", "Triceps Dip"), shown(activity));
    }
}
