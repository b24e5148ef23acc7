/*
 * Runs one workout session as a full-screen card display. Each card drawn from a DeckOfCards is
 * shown in two corners, along with the exercise for its suit from the selected Workout, repeated
 * as many times as the card's value. Touches on the layout step through the deck: a rightward
 * swipe goes back and any other release goes forward. Once the deck yields no next card, the
 * elapsed time kept by a once-a-second Handler timer is passed to FinishedActivity. The timer
 * runnable reposts itself until onDestroy removes it.
 */
package com.velleren.deckofcardsworkout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WorkoutActivity extends AppCompatActivity {

    public static final String KEY_TIME_TAKEN_IN_SECONDS = "KEY_TIME_TAKEN_IN_SECONDS";
    private static final String PREFS_NAME = "com.velleren.deckofcardsworkout.WorkoutActivity.prefs";

    private DeckOfCards deckOfCards = new DeckOfCards();
    private Workout workout;
    private TextView topNumberTextView;
    private TextView topSuitTextView;
    private TextView rightHandNumberTextView;
    private TextView rightHandSuitTextView;
    private TextView exerciseTextView;
    private TextView timeTextView;

    private Handler timerHandler;
    private int timeTakenInSeconds;
    private Runnable updater;

    /**
     * Returning true for ACTION_DOWN is what lets the layout go on to receive the matching
     * ACTION_UP; other actions, such as moves, return false.
     */
    public class RelativeLayoutTouchListener implements View.OnTouchListener {
        private float downX, upX;
        /**
         * In pixels, since it is compared with raw MotionEvent x coordinates.
         */
        static final int MIN_DISTANCE = 10;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    // Positive when the finger ended right of where it started. Ending more than 10
                    // px right goes back a card; any other release, including a plain tap,
                    // advances.
                    float deltaX = upX - downX;

                    boolean swipeLeftToRight = deltaX > MIN_DISTANCE;

                    if (swipeLeftToRight) {
                        previousCard();
                    }
                    else {
                        nextCard();
                    }

                    break;
                }
                default: {
                    handled = false;
                }
            }

            return handled;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildLayout());

        // The layout must exist before nextCard, since displayCard writes into its views. The
        // workout must also be loaded before it, since the exercise text comes from it. With no
        // saved workout this falls back to the built-in default.
        workout = new Workout(this);

        nextCard();
        startTimer();

        // The flag is set or cleared on each create, so the window follows the current setting.
        if (Settings.isKeepScreenUnlockedDuringWorkout(this)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Builds the card face in code: the timer centered at top, a number-over-suit column in the
     * top-left corner, the exercise text centered, and a suit-over-number column at the bottom
     * right that mirrors the top-left one. Each view is added to the parent before getLayoutParams
     * is read, so the params are the RelativeLayout ones the casts expect. Margins are in pixels.
     */
    private RelativeLayout buildLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(this);

        relativeLayout.setOnTouchListener(new RelativeLayoutTouchListener());

        timeTextView = buildTimeTextView();
        timeTextView.setText("0:00");
        relativeLayout.addView(timeTextView);
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams)timeTextView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        topNumberTextView = buildNumberTextView();
        topSuitTextView = buildSuitTextView();
        LinearLayout lefthandLayout = new LinearLayout(this);
        lefthandLayout.setOrientation(LinearLayout.VERTICAL);
        lefthandLayout.addView(topNumberTextView);
        lefthandLayout.addView(topSuitTextView);
        relativeLayout.addView(lefthandLayout);
        RelativeLayout.LayoutParams lefthandLayoutLp =
                (RelativeLayout.LayoutParams)lefthandLayout.getLayoutParams();
        lefthandLayoutLp.setMargins(20, 20, 20, 20);

        exerciseTextView = new TextView(this);
        exerciseTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        relativeLayout.addView(exerciseTextView);
        lp = (RelativeLayout.LayoutParams) exerciseTextView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        rightHandNumberTextView = buildNumberTextView();
        rightHandSuitTextView = buildSuitTextView();
        LinearLayout righthandLayout = new LinearLayout(this);
        righthandLayout.setOrientation(LinearLayout.VERTICAL);
        righthandLayout.addView(rightHandSuitTextView);
        righthandLayout.addView(rightHandNumberTextView);
        relativeLayout.addView(righthandLayout);
        RelativeLayout.LayoutParams righthandLayoutLp =
                (RelativeLayout.LayoutParams)righthandLayout.getLayoutParams();
        righthandLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        righthandLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        righthandLayoutLp.setMargins(20, 20, 20, 20);

        return relativeLayout;
    }

    private TextView buildTimeTextView() {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    private TextView buildNumberTextView() {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        return tv;
    }

    private TextView buildSuitTextView() {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        return tv;
    }

    /**
     * A null card is taken as the end of the deck and opens the finished screen with the time so
     * far.
     */
    private void nextCard() {
        Card nextCard = deckOfCards.nextCard();

        if (nextCard != null) {
            displayCard(nextCard);
        }
        else {
            showFinishedActivity();
        }
    }

    private void previousCard() {
        Card previousCard = deckOfCards.previousCard();

        displayCard(previousCard);
    }

    /**
     * The suit initial is the first letter of the enum constant's name, e.g. CLUBS gives C. Clubs
     * and spades are drawn in black, hearts and diamonds in red. All five card text views are
     * recolored on each call, so no color carries over from the previous card.
     */
    private void displayCard(Card card) {
        String cardValueString = card.getValueString();
        String suitInitial = card.getSuit().name().substring(0, 1);

        topNumberTextView.setText(cardValueString);
        topSuitTextView.setText(suitInitial);

        exerciseTextView.setText(buildExerciseDesc(card));

        rightHandNumberTextView.setText(cardValueString);
        rightHandSuitTextView.setText(suitInitial);

        if (card.getSuit() == Suit.CLUBS || card.getSuit() == Suit.SPADES) {
            topNumberTextView.setTextColor(Color.BLACK);
            topSuitTextView.setTextColor(Color.BLACK);

            exerciseTextView.setTextColor(Color.BLACK);

            rightHandNumberTextView.setTextColor(Color.BLACK);
            rightHandSuitTextView.setTextColor(Color.BLACK);
        } else {
            topNumberTextView.setTextColor(Color.RED);
            topSuitTextView.setTextColor(Color.RED);

            exerciseTextView.setTextColor(Color.RED);

            rightHandNumberTextView.setTextColor(Color.RED);
            rightHandSuitTextView.setTextColor(Color.RED);
        }
    }

    /**
     * E.g. a value of 5 with Push Up gives "5 Push Ups", while a value of 1 gives "1 Push Up"; the
     * plural is a bare s appended to the whole exercise name.
     */
    private String buildExerciseDesc(Card card) {
        String exercise = card.getValue(this) + " " + getExerciseForCard(card);

        if (card.getValue(this) > 1) {
            exercise += "s"; // plural suffix
        }

        return exercise;
    }

    /**
     * Maps the card's suit to the matching exercise of the loaded workout; a suit outside the four
     * cases throws.
     */
    private String getExerciseForCard(Card card) {
        String result;

        switch (card.getSuit()) {
            case CLUBS:
                result = workout.getClubsExercise();
                break;
            case HEARTS:
                result = workout.getHeartsExercise();
                break;
            case SPADES:
                result = workout.getSpadesExercise();
                break;
            case DIAMONDS:
                result = workout.getDiamondsExercise();
                break;
            default:
                throw new IllegalStateException("Unexpected suit: " + card.getSuit());
        }

        return result;
    }

    /**
     * Posting at once makes the first run increment the counter straight away, so the display
     * reads 0:01 right after start; each run then reposts itself one second later. E.g. 125
     * seconds gives 2 minutes and 5 seconds, shown as 2:05, with %02d keeping two digits for the
     * seconds.
     */
    private void startTimer() {
        timerHandler = new Handler();

        updater = new Runnable() {
            @Override
            public void run() {
                timeTakenInSeconds++;

                int minutes = timeTakenInSeconds / 60;
                int seconds = timeTakenInSeconds % 60;

                String timeString = minutes + ":" + String.format("%02d", seconds);

                timeTextView.setText(timeString);

                timerHandler.postDelayed(updater, 1000);
            }
        };

        timerHandler.post(updater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this the runnable would keep reposting itself and updating the time view after
        // the activity is destroyed.
        timerHandler.removeCallbacks(updater);
    }


    private void showFinishedActivity() {
        Intent myIntent = new Intent(this, FinishedActivity.class);
        // Passes the seconds counted so far by the timer runnable under KEY_TIME_TAKEN_IN_SECONDS.
        myIntent.putExtra(KEY_TIME_TAKEN_IN_SECONDS, timeTakenInSeconds);

        startActivity(myIntent);
    }
}
