/*
 * A popup that lists saved workout names in sorted order. Pressing Load passes the chosen name to
 * a Listener and then dismisses parent.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadWorkoutView extends Popup {

	private Listener listener;
	private Spinner workoutSpinner;

	public LoadWorkoutView(Context context, Listener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void createComponents() {
		addView(buildLabel("Select workout"));
		addView(buildSavedWorkoutSpinner());
		addView(buildOkButton());
		addView(buildCancelButton());
	}

	private Spinner buildSavedWorkoutSpinner() {
		workoutSpinner = new Spinner(getContext(), Spinner.MODE_DIALOG);
		// The names are copied into a list so they can be sorted. Collections.sort uses
		// case-sensitive natural order.
		List<String> workouts = new ArrayList<String>(Workout.loadSavedWorkouts(getContext()));
		Collections.sort(workouts);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, workouts);
		workoutSpinner.setAdapter(spinnerArrayAdapter);

		return workoutSpinner;
	}

	private Button buildOkButton() {
		Button okButton = new Button(getContext());
		okButton.setText("Load");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called before parent is dismissed. It receives the name as it is
				// shown in the spinner.
				listener.onWorkoutSelected(workoutSpinner.getSelectedItem().toString());
				parent.dismiss();
			}
		});

		return okButton;
	}

	/**
	 * Callback that receives the name of the chosen saved workout.
	 */
	public interface Listener {
		public void onWorkoutSelected(String workoutName);
	}
}
