/*
 * Shows a congratulations screen with the workout time, which it reads from the launching intent
 * in seconds and displays as minutes:seconds.
 */
package com.velleren.deckofcardsworkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinishedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildLayout());
    }

    private LinearLayout buildLayout() {
        LinearLayout layout = new LinearLayout(this);

        // If the extra is missing, the value is 0 and the screen shows "0:00".
        int timeTakenInSeconds = getIntent().getIntExtra(WorkoutActivity.KEY_TIME_TAKEN_IN_SECONDS, 0);
        int minutes = timeTakenInSeconds / 60;
        int seconds = timeTakenInSeconds % 60;

        // For example, 125 seconds gives 2 and 5, shown as "2:05". Only the seconds are
        // zero-padded, so 605 gives "10:05".
        String timeString = minutes + ":" + String.format("%02d", seconds);

        TextView tv = new TextView(this);
        tv.setText("Congratulations!\n\nTime taken: " + timeString);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        layout.addView(tv);

        return layout;
    }
}
