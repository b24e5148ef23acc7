/*
 * Static helpers that build spinners from ExerciseDb data. One makes an empty exercise spinner,
 * one makes a category spinner in natural string order, and one refills a given spinner with a
 * category's exercises sorted without regard to case. No state is kept between calls; each refill
 * replaces the spinner's adapter.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExerciseViewUtils {

	/**
	 * It starts with no items. populateExerciseSpinnerForCategory later gives it a new adapter
	 * rather than adding to this one.
	 */
	public static Spinner createExerciseSpinner(Context context) {
		Spinner exerciseSpinner = new Spinner(context);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item,
				Collections.<String>emptyList());
		exerciseSpinner.setAdapter(spinnerArrayAdapter);
		return exerciseSpinner;
	}

	/**
	 * Collections.sort is case-sensitive, so upper-case letters sort first; for example, "Bar"
	 * comes before "abs". The listener is attached so the caller learns when the chosen category
	 * changes.
	 */
	public static Spinner buildExerciseCategorySpinner(Context context, int spinnerMode, AdapterView.OnItemSelectedListener listener) {
		Spinner categorySpinner = new Spinner(context, spinnerMode);
		List<String> exerciseCategories = new ArrayList<String>(ExerciseDb.getAllCategories(context));
		Collections.sort(exerciseCategories);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item,
				exerciseCategories);
		categorySpinner.setAdapter(spinnerArrayAdapter);
		categorySpinner.setOnItemSelectedListener(listener);
		return categorySpinner;
	}

	public static void populateExerciseSpinnerForCategory(Context context, Spinner spinner, String category) {
		// The stored set has no order, so it is copied into a list that can be sorted.
		List<String> exercisesForCategory = new ArrayList<String>(ExerciseDb.getExercisesInCategory(context, category));
		sortIgnoringCase(exercisesForCategory);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context,
				android.R.layout.simple_spinner_dropdown_item,
				exercisesForCategory);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.notifyDataSetChanged();
		spinner.setAdapter(adapter);
	}

	/**
	 * Names that differ only in case compare equal, and the stable sort keeps them in their
	 * existing order.
	 */
	public static void sortIgnoringCase(List<String> list) {
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				return s1.compareToIgnoreCase(s2);
			}
		}
		);
	}
}
