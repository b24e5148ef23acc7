/*
 * Main screen where the user builds a card workout: a name field, a category spinner, one exercise
 * spinner per suit and a Go button, laid out in code above a banner ad. At startup it shows the
 * Workout built from the context. On Go it saves the current choices as a Workout and opens
 * WorkoutActivity. The options menu toggles the keep-screen setting and opens popups for adding or
 * deleting exercises, loading a saved workout and editing card values. Four loading flags are
 * shared by the spinner listeners and by the code that fills the spinners, so selection changes
 * made by the program skip the name-clearing logic that user changes trigger.
 */
package com.velleren.deckofcardsworkout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Menu item ids, which must all differ because onOptionsItemSelected tells items apart only by
     * these values.
     */
    private static final int MENU_KEEP_SCREEN_UNLOCKED = 10001;
    private static final int MENU_NEW_EXERCISE = 10002;
    private static final int MENU_LOAD_WORKOUT = 10003;
    private static final int MENU_DELETE_EXERCISE = 10004;
    private static final int MENU_EDIT_CARD_VALUES = 10005;

    /**
     * Root of the content view: popups are shown centred over it, and the ad banner is aligned to
     * its bottom.
     */
    private RelativeLayout rootView;

    private Spinner categorySpinner;

    private EditText workoutNameEditText;

    private Spinner clubsExerciseSpinner;

    private Spinner heartsExerciseSpinner;

    private Spinner spadesExerciseSpinner;

    private Spinner diamondsExerciseSpinner;

    /**
     * Kept from onCreateOptionsMenu so that the keep-screen item's checkmark can be updated when
     * the user toggles it.
     */
    private Menu menu;

    /**
     * One flag per suit spinner, set before code changes that spinner's contents or selection. The
     * spinner's next selection callback only clears its own flag. The category listener ignores
     * selections while any of the four is set, so only user changes clear the workout name.
     */
    private boolean loadingClubsExerciseFromWorkout;
    private boolean loadingHeartsExerciseFromWorkout;
    private boolean loadingSpadesExerciseFromWorkout;
    private boolean loadingDiamondsExerciseFromWorkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus, so the name field does not
        // open it at launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(buildLayout());
        // Must run after setContentView, because displayWorkout writes into the spinners and name
        // field that buildLayout creates.
        loadLastWorkout();
    }

    private RelativeLayout buildLayout() {
        rootView = new RelativeLayout(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(linearLayoutParams);

        layout.addView(buildExerciseLabel("Workout Name"));

        layout.addView(buildWorkoutNameEditText());

        layout.addView(buildExerciseLabel("Exercise Category"));

        layout.addView(buildExerciseCategorySpinner());

        layout.addView(buildExerciseLabel("Clubs Exercise"));

        // Each suit spinner gets a listener of the same shape. If its loading flag is set, the
        // callback only consumes the flag. Otherwise, if the name now in the field (or the unnamed
        // placeholder) is among the saved workouts, the field is cleared, since the edited
        // selection no longer matches that saved workout. Saved workouts are loaded again on every
        // such callback.
        clubsExerciseSpinner = ExerciseViewUtils.createExerciseSpinner(this);
        clubsExerciseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (loadingClubsExerciseFromWorkout) {
                    loadingClubsExerciseFromWorkout = false;
                } else if (Workout.loadSavedWorkouts(MainActivity.this).contains(getWorkoutNameToSave())) {
                    workoutNameEditText.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        layout.addView(clubsExerciseSpinner);

        layout.addView(buildExerciseLabel("Hearts Exercise"));

        heartsExerciseSpinner = ExerciseViewUtils.createExerciseSpinner(this);
        heartsExerciseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (loadingHeartsExerciseFromWorkout) {
                    loadingHeartsExerciseFromWorkout = false;
                } else if (Workout.loadSavedWorkouts(MainActivity.this).contains(getWorkoutNameToSave())) {
                    workoutNameEditText.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        layout.addView(heartsExerciseSpinner);

        layout.addView(buildExerciseLabel("Spades Exercise"));

        spadesExerciseSpinner = ExerciseViewUtils.createExerciseSpinner(this);
        spadesExerciseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (loadingSpadesExerciseFromWorkout) {
                    loadingSpadesExerciseFromWorkout = false;
                } else if (Workout.loadSavedWorkouts(MainActivity.this).contains(getWorkoutNameToSave())) {
                    workoutNameEditText.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        layout.addView(spadesExerciseSpinner);

        layout.addView(buildExerciseLabel("Diamonds Exercise"));

        diamondsExerciseSpinner = ExerciseViewUtils.createExerciseSpinner(this);
        diamondsExerciseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (loadingDiamondsExerciseFromWorkout) {
                    loadingDiamondsExerciseFromWorkout = false;
                } else if (Workout.loadSavedWorkouts(MainActivity.this).contains(getWorkoutNameToSave())) {
                    workoutNameEditText.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        layout.addView(diamondsExerciseSpinner);

        layout.addView(buildGoButton());

        rootView.addView(layout);

        // addView replaces the LinearLayout params set in buildAdView with RelativeLayout params,
        // which is why the cast below works. The rule added afterwards pins the banner to the
        // bottom of rootView.
        AdView adView = buildAdView();
        rootView.addView(adView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        return rootView;
    }

    /**
     * The hint shows while the field is empty, and an empty or blank field is saved under
     * Workout.UNNAMED_WORKOUT.
     */
    private EditText buildWorkoutNameEditText() {
        workoutNameEditText = new EditText(this);

        workoutNameEditText.setHint("(none)");
        return workoutNameEditText;
    }

    private Spinner buildExerciseCategorySpinner() {
        categorySpinner = new Spinner(this);

        // The categories are copied into a new list before a case-insensitive sort. The listener
        // below indexes this same list, so a spinner position maps directly to the category shown.
        final List<String> exerciseCategories = new ArrayList<String>(ExerciseDb.getAllCategories(MainActivity.this));
        ExerciseViewUtils.sortIgnoringCase(exerciseCategories);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, exerciseCategories);
        categorySpinner.setAdapter(spinnerArrayAdapter);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Ignored while any suit flag is set, so category changes made by displayWorkout
                // neither refill the suit spinners again nor clear a loaded name. A user's choice
                // refills all four spinners for the chosen category.
                if (!loadingClubsExerciseFromWorkout && !loadingHeartsExerciseFromWorkout && !loadingSpadesExerciseFromWorkout && !loadingDiamondsExerciseFromWorkout) {
                    String selectedCategory = exerciseCategories.get(position);
                    selectCategory(selectedCategory);
                    //Stop displaying the existing workout name if the user changes the category
                    workoutNameEditText.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        return categorySpinner;
    }

    /**
     * All four flags are set before the spinners are refilled, so the selection callbacks that
     * follow the refill do not clear the workout name. Every suit spinner is filled from the same
     * category.
     */
    private void selectCategory(String category) {
        loadingClubsExerciseFromWorkout = true;
        loadingHeartsExerciseFromWorkout = true;
        loadingSpadesExerciseFromWorkout = true;
        loadingDiamondsExerciseFromWorkout = true;
        ExerciseViewUtils.populateExerciseSpinnerForCategory(MainActivity.this, clubsExerciseSpinner, category);
        ExerciseViewUtils.populateExerciseSpinnerForCategory(MainActivity.this, heartsExerciseSpinner, category);
        ExerciseViewUtils.populateExerciseSpinnerForCategory(MainActivity.this, spadesExerciseSpinner, category);
        ExerciseViewUtils.populateExerciseSpinnerForCategory(MainActivity.this, diamondsExerciseSpinner, category);
    }

    private TextView buildExerciseLabel(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        return tv;
    }

    private Button buildGoButton() {
        Button goButton = new Button(this);
        goButton.setText("Go!");
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                go();
            }
        });
        return goButton;
    }

    /**
     * Saves first, so the workout as chosen on screen is stored before WorkoutActivity opens.
     */
    private void go() {
        saveWorkout();
        startWorkoutActivity();
    }

    /**
     * Each spinner must have a selected item here, because toString is called on every selection.
     */
    private void saveWorkout() {
        String workoutName = getWorkoutNameToSave();
        String category = categorySpinner.getSelectedItem().toString();
        String clubsExercise = clubsExerciseSpinner.getSelectedItem().toString();
        String heartsExercise = heartsExerciseSpinner.getSelectedItem().toString();
        String spadesExercise = spadesExerciseSpinner.getSelectedItem().toString();
        String diamondsExercise = diamondsExerciseSpinner.getSelectedItem().toString();

        Workout workout = new Workout(workoutName, category, clubsExercise, heartsExercise, spadesExercise, diamondsExercise);
        workout.save(this);
    }

    /**
     * Trims the typed name and falls back to Workout.UNNAMED_WORKOUT when nothing is left. For
     * example, "  Legs " gives "Legs" and "   " gives the placeholder. The suit listeners use this
     * same value to test whether the field names a saved workout.
     */
    private String getWorkoutNameToSave() {
        String workoutName = workoutNameEditText.getText().toString().trim();
        if (workoutName.isEmpty()) {
            workoutName = Workout.UNNAMED_WORKOUT;
        }
        return workoutName;
    }

    private void startWorkoutActivity() {
        // The Intent carries no extras.
        Intent myIntent = new Intent(this, WorkoutActivity.class);
        startActivity(myIntent);
    }

    private AdView buildAdView() {
        // A smart banner sized to the screen width. The ad request is sent here, while the view is
        // built, before it is attached to rootView.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        return adView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored for onOptionsItemSelected. The keep-screen item is made checkable, and its check
        // mirrors the saved setting each time the menu is created.
        this.menu = menu;
        menu.add(Menu.NONE, MENU_KEEP_SCREEN_UNLOCKED, Menu.NONE, "Keep screen unlocked during workout");
        menu.findItem(MENU_KEEP_SCREEN_UNLOCKED).setCheckable(true);
        menu.findItem(MENU_KEEP_SCREEN_UNLOCKED).setChecked(Settings.isKeepScreenUnlockedDuringWorkout(this));
        menu.add(Menu.NONE, MENU_NEW_EXERCISE, Menu.NONE, "Add exercise to database");
        menu.add(Menu.NONE, MENU_DELETE_EXERCISE, Menu.NONE, "Delete exercise from database");
        menu.add(Menu.NONE, MENU_LOAD_WORKOUT, Menu.NONE, "Load workout");
        menu.add(Menu.NONE, MENU_EDIT_CARD_VALUES, Menu.NONE, "Edit card values");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Flips the stored setting, then copies the new value to the checkmark. This branch
        // returns true, while the other branches fall through to the superclass.
        if (id == MENU_KEEP_SCREEN_UNLOCKED) {
            boolean keep = !Settings.isKeepScreenUnlockedDuringWorkout(this);
            Settings.setKeepScreenUnlockedDuringWorkout(this, keep);
            menu.findItem(MENU_KEEP_SCREEN_UNLOCKED).setChecked(keep);
            return true;
        } else if (id == MENU_NEW_EXERCISE) {
            showPopup(new NewExerciseView(this));
        } else if (id == MENU_LOAD_WORKOUT) {
            loadWorkout();
        } else if (id == MENU_DELETE_EXERCISE) {
            showDeleteExercisePopup();
        } else if (id == MENU_EDIT_CARD_VALUES) {
            showEditCardValuesPopup();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadWorkout() {
        // All four flags are set before the saved workout is loaded, so the selection changes
        // displayWorkout makes do not clear the name it writes into the field.
        LoadWorkoutView view = new LoadWorkoutView(this, new LoadWorkoutView.Listener() {
            @Override
            public void onWorkoutSelected(String workoutName) {
                loadingClubsExerciseFromWorkout = true;
                loadingHeartsExerciseFromWorkout = true;
                loadingSpadesExerciseFromWorkout = true;
                loadingDiamondsExerciseFromWorkout = true;
                Workout workout = new Workout(MainActivity.this, workoutName);
                displayWorkout(workout);
            }
        });
        showPopup(view);
    }

    private void displayWorkout(Workout workout) {
        // For an unnamed workout the field is left as it is, rather than showing the placeholder
        // name.
        if (!Workout.UNNAMED_WORKOUT.equals(workout.getWorkoutName())) {
            workoutNameEditText.setText(workout.getWorkoutName());
        }
        // Order matters here. The suit spinners are refilled for the workout's category before
        // each exercise is looked up by its text, because selectStringInSpinner only finds entries
        // already in the adapter.
        selectStringInSpinner(categorySpinner, workout.getCategory());
        selectCategory(workout.getCategory());
        selectStringInSpinner(clubsExerciseSpinner, workout.getClubsExercise());
        selectStringInSpinner(heartsExerciseSpinner, workout.getHeartsExercise());
        selectStringInSpinner(spadesExerciseSpinner, workout.getSpadesExercise());
        selectStringInSpinner(diamondsExerciseSpinner, workout.getDiamondsExercise());
    }

    private void showDeleteExercisePopup() {
        DeleteExerciseView view = new DeleteExerciseView(this, new DeleteExerciseView.Listener() {
            @Override
            public void onExerciseSelectedForDeletion(final String exerciseToDelete) {
                String msg = "Delete exercise " + exerciseToDelete + "?";
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage(msg)
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ExerciseDb.deleteExercise(MainActivity.this, exerciseToDelete);
                                // The current choices are read before the refill and then selected
                                // again by text. A spinner whose exercise was the deleted one
                                // finds no match and keeps whatever position the refill gave it.
                                String category = categorySpinner.getSelectedItem().toString();
                                String clubsExercise = clubsExerciseSpinner.getSelectedItem().toString();
                                String heartsExercise = heartsExerciseSpinner.getSelectedItem().toString();
                                String spadesExercise = spadesExerciseSpinner.getSelectedItem().toString();
                                String diamondsExercise = diamondsExerciseSpinner.getSelectedItem().toString();

                                selectCategory(category);
                                selectStringInSpinner(clubsExerciseSpinner, clubsExercise);
                                selectStringInSpinner(heartsExerciseSpinner, heartsExercise);
                                selectStringInSpinner(spadesExerciseSpinner, spadesExercise);
                                selectStringInSpinner(diamondsExerciseSpinner, diamondsExercise);
                            }
                        })
                        .show();
            }
        });
        showPopup(view);
    }

    private void selectStringInSpinner(Spinner spinner, String value) {
        // A linear scan that selects the first item equal to value and stops. With no match,
        // including a null value, the selection stays unchanged. Each item is printed to standard
        // output as it is checked.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            System.out.println(spinner.getItemAtPosition(i));
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    private void showEditCardValuesPopup() {
        showPopup(new EditCardValuesView(this));
    }

    private void showPopup(Popup view) {
        // WRAP_CONTENT sizing and a focusable window let the popup's text fields take input.
        // setParent runs before the popup is shown, because the popup's buttons dismiss the window
        // through it.
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        final PopupWindow pw = new PopupWindow(view, width, height, focusable);
        view.setParent(pw);
        // Centred over rootView with no offset.
        pw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void loadLastWorkout() {
        // Built from the context alone and shown at startup, before the user has chosen anything.
        Workout workout = new Workout(this);
        displayWorkout(workout);
    }

}
