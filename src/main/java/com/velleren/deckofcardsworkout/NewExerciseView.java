/*
 * Popup form for adding an exercise to the database, either under an existing category picked from
 * a spinner or under a new category typed into a text field. Two radio buttons outside any
 * RadioGroup choose the mode; their click listeners keep the buttons in opposite states and swap
 * which input is visible. Create reads the name and category, makes the category first when it is
 * new, adds the exercise and dismisses the popup. The Cancel button comes from Popup.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

public class NewExerciseView extends Popup {

    /**
     * These fields are assigned inside createComponents, which the Popup constructor calls before
     * this class's field initializers run. Giving these fields initializers would overwrite the
     * views built there.
     */
    private EditText exerciseNameEditText;

    private Spinner exerciseCategorySpinner;
    private RadioButton existingCategoryRadioButton;
    private EditText newCategoryEditText;

    public NewExerciseView(Context context) {
        super(context);
    }

    protected void createComponents() {
        addView(buildLabel("Exercise name:"));
        addView(buildExerciseNameEditText());

        addView(buildLabel("Category:"));

        // Existing category starts checked, so at first the spinner is visible and the
        // new-category field is hidden.
        existingCategoryRadioButton = new RadioButton(getContext());
        existingCategoryRadioButton.setText("Existing category");
        existingCategoryRadioButton.setChecked(true);
        addView(existingCategoryRadioButton);

        final RadioButton newCategoryRadioButton = new RadioButton(getContext());
        newCategoryRadioButton.setText("New category");
        addView(newCategoryRadioButton);

        exerciseCategorySpinner = ExerciseViewUtils.buildExerciseCategorySpinner(getContext(), Spinner.MODE_DIALOG, null);
        addView(exerciseCategorySpinner);

        newCategoryEditText = new EditText(getContext());
        // INVISIBLE rather than GONE keeps the field's space reserved, so switching modes does not
        // shift the buttons below it.
        newCategoryEditText.setVisibility(View.INVISIBLE);
        addView(newCategoryEditText);

        existingCategoryRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (existingCategoryRadioButton.isChecked()) {
                    exerciseCategorySpinner.setVisibility(View.VISIBLE);
                    newCategoryEditText.setVisibility(View.INVISIBLE);
                } else {
                    exerciseCategorySpinner.setVisibility(View.INVISIBLE);
                    newCategoryEditText.setVisibility(View.VISIBLE);
                }
                // The buttons are not in a RadioGroup, so each listener sets the other button to
                // the opposite state itself.
                newCategoryRadioButton.setChecked(!existingCategoryRadioButton.isChecked());
            }
        });

        newCategoryRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newCategoryRadioButton.isChecked()) {
                    exerciseCategorySpinner.setVisibility(View.INVISIBLE);
                    newCategoryEditText.setVisibility(View.VISIBLE);
                } else {
                    exerciseCategorySpinner.setVisibility(View.VISIBLE);
                    newCategoryEditText.setVisibility(View.INVISIBLE);
                }
                existingCategoryRadioButton.setChecked(!newCategoryRadioButton.isChecked());
            }
        });

        addView(buildOkButton());
        addView(buildCancelButton());
    }

    private EditText buildExerciseNameEditText() {
        exerciseNameEditText = new EditText(getContext());
        return exerciseNameEditText;
    }

    private Button buildOkButton() {
        Button okButton = new Button(getContext());
        okButton.setText("Create");
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String exerciseCategory = getExerciseCategory();
                // A new category is created before the exercise is added to it. The exercise name
                // is used as typed, without trimming.
                if (!existingCategoryRadioButton.isChecked()) {
                    ExerciseDb.createNewCategory(getContext(), exerciseCategory);
                }
                ExerciseDb.createExerciseInCategory(getContext(), exerciseNameEditText.getText().toString(), exerciseCategory);
                parent.dismiss();
            }
        });
        return okButton;
    }

    private String getExerciseCategory() {
        // Gives the spinner's selection in existing-category mode and the typed text otherwise.
        return existingCategoryRadioButton.isChecked() ? exerciseCategorySpinner.getSelectedItem().toString() : newCategoryEditText.getText().toString();
    }

}
