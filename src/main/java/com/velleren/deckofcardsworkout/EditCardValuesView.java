/*
 * A popup that lets the user choose a value from 1 to 50 for the ace, jack, queen and king. Each
 * spinner starts on the value read from Settings. createComponents builds the four spinners first
 * and then wraps each one in a labelled horizontal row. Save turns each selected string back into
 * an integer, writes all four values to Settings and dismisses parent.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class EditCardValuesView extends Popup {

	public EditCardValuesView(Context context) {
		super(context);
	}

	/**
	 * These are kept as fields so that the Save handler can read what is selected after the rows
	 * are built.
	 */
	private Spinner aceValueSpinner;
	private Spinner jackValueSpinner;
	private Spinner queenValueSpinner;
	private Spinner kingValueSpinner;

	@Override
	protected void createComponents() {
		// Each spinner opens on the value that is currently stored, so pressing Save without
		// changing anything writes the same values back.
		aceValueSpinner = buildValueSpinner(Settings.getAceValue(getContext()));
		jackValueSpinner = buildValueSpinner(Settings.getJackValue(getContext()));
		queenValueSpinner = buildValueSpinner(Settings.getQueenValue(getContext()));
		kingValueSpinner = buildValueSpinner(Settings.getKingValue(getContext()));

		addView(buildSpinnerRow("Ace value", aceValueSpinner));
		addView(buildSpinnerRow("Jack value", jackValueSpinner));
		addView(buildSpinnerRow("Queen value", queenValueSpinner));
		addView(buildSpinnerRow("King value", kingValueSpinner));
		addView(buildOkButton());
		addView(buildCancelButton());
	}

	private LinearLayout buildSpinnerRow(String text, Spinner spinner) {
		LinearLayout rowLayout = new LinearLayout(getContext());
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.addView(buildLabel(text));
		rowLayout.addView(spinner);
		return rowLayout;
	}

	/**
	 * The choices are the strings "1" to "50". getPosition looks up the default by its string
	 * form. For example, a default of 11 matches "11" at position 10, so only defaults within 1 to
	 * 50 match an entry.
	 */
	private Spinner buildValueSpinner(int defaultValue) {
		Spinner valueSpinner = new Spinner(getContext(), Spinner.MODE_DIALOG);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_dropdown_item,
				buildNumberList(1, 50));
		valueSpinner.setAdapter(spinnerArrayAdapter);
		valueSpinner.setSelection(spinnerArrayAdapter.getPosition(String.valueOf(defaultValue)));
		return valueSpinner;
	}

	/**
	 * Both ends are included, so (1, 50) gives 50 entries.
	 */
	private List<String> buildNumberList(int lowest, int highest) {
		List<String> numberList = new ArrayList<String>();
		for (int i = lowest; i <= highest; i++) {
			numberList.add(String.valueOf(i));
		}
		return numberList;
	}

	private Button buildOkButton() {
		Button okButton = new Button(getContext());
		okButton.setText("Save");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast holds because every adapter item is a String from buildNumberList.
				// Integer.valueOf turns it back into the number to store.
				Settings.setAceValue(getContext(), Integer.valueOf((String) aceValueSpinner.getSelectedItem()));
				Settings.setJackValue(getContext(), Integer.valueOf((String) jackValueSpinner.getSelectedItem()));
				Settings.setQueenValue(getContext(), Integer.valueOf((String) queenValueSpinner.getSelectedItem()));
				Settings.setKingValue(getContext(), Integer.valueOf((String) kingValueSpinner.getSelectedItem()));

				parent.dismiss();
			}
		});

		return okButton;
	}
}
