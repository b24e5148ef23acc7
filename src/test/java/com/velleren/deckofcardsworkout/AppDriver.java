/*
 * Drives the app's activities under Robolectric the way a user would, by walking the view tree to
 * find a widget by type or shown text and then acting on it. views() is the depth-first walk that
 * the other lookups rely on. Every action ends by idling the main looper, so listeners, dialogs
 * and started activities have run before the caller inspects the screen. The lookups by text or
 * title throw AssertionError when nothing matches, and follow() needs the given activity to have
 * started another one first.
 */
package com.velleren.deckofcardsworkout;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Works the app's screens as a user does, for the tests.
 */
class AppDriver {

    static <T extends Activity> T start(Class<T> activityClass) {
        // setup() takes the activity through create, start and resume, so its layout and menu
        // exist before the test reads them.
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Follows the activity that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> activityClass) {
        // The new activity is built from the intent the app actually started, so extras the app
        // put on it reach the new screen.
        T activity = Robolectric.buildActivity(activityClass, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Menu menu(Activity activity) {
        // This takes the first Toolbar in depth-first order and fails with an index error if the
        // screen has none.
        return views(activity.getWindow().getDecorView(), Toolbar.class).get(0).getMenu();
    }

    static void selectMenuItem(Activity activity, String title) {
        Menu menu = menu(activity);
        // Titles must match exactly, including case.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // This goes through the menu's own dispatch, so the activity's item handler runs
                // as it would for a tap.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No menu item " + title);
    }

    /** The content of the popup shown last. */
    static View popup() {
        // Popup windows are not under an activity's decor view, so the test reaches them here;
        // this throws a NullPointerException if no popup has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Every view of the type under root, in screen order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // The root is checked first, so a matching root is also returned and a parent always comes
        // before its children.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static void click(View root, String text) {
        // Buttons and EditTexts are TextViews too, so this can press any of them; the first in
        // tree order wins.
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("Nothing shows " + text);
    }

    static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                // Idling afterwards lets the spinner's selection listener run before the caller
                // looks at the result.
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No item " + item);
    }

    static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    /** A touch that goes down at fromX and up at toX. */
    static void swipe(Activity activity, float fromX, float toX) {
        // The events go to the first child of the content frame, the root of the activity's own
        // layout, whose touch handling decides on the swipe.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Both events use time 0 and the same y of 100, so only the horizontal distance from fromX
        // to toX differs between them.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
        ShadowLooper.idleMainLooper();
    }
}
