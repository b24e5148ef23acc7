/*
 * Shows a popup listing every exercise in a dialog-style spinner and passes the chosen name to a
 * Listener when Delete is pressed. The spinner is built and added first, then filled from
 * ExerciseDb's "All" category. The view never writes to storage; what deletion means is left to
 * the listener.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

public class DeleteExerciseView extends Popup {

    private Listener listener;

    public DeleteExerciseView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Set in buildExerciseSpinner and read later by the populate call and the Delete click
     * handler, so it must be built before either runs.
     */
    private Spinner exerciseSpinner;

    @Override
    protected void createComponents() {
        addView(buildLabel("Select exercise to delete"));
        addView(buildExerciseSpinner());
        addView(buildOkButton());
        addView(buildCancelButton());
        // This has to come after buildExerciseSpinner has assigned exerciseSpinner. Unless a set
        // is stored under the "All" key, "All" yields the union of every other category.
        ExerciseViewUtils.populateExerciseSpinnerForCategory(getContext(), exerciseSpinner, ExerciseDb.CATEGORY_ALL);
    }

    private Spinner buildExerciseSpinner() {
        exerciseSpinner = new Spinner(getContext(), Spinner.MODE_DIALOG);
        return exerciseSpinner;
    }

    private Button buildOkButton() {
        Button okButton = new Button(getContext());
        okButton.setText("Delete");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no exercises left there is nothing selected, and the popup just closes.
                if (exerciseSpinner.getSelectedItem() != null) {
                    listener.onExerciseSelectedForDeletion(exerciseSpinner.getSelectedItem().toString());
                }
                parent.dismiss();
            }
        });

        return okButton;
    }

    /**
     * Callback that receives the exercise name exactly as it is shown in the spinner.
     */
    public interface Listener {
        public void onExerciseSelectedForDeletion(String exerciseName);
    }
}
