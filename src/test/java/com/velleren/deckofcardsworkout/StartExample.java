/*
 * Resolves the app's launcher activity through the package manager, builds it under Robolectric
 * with that launcher intent, and prints a text outline of its first screen. print() walks the view
 * tree once and fills two buffers, toolbar lines and content lines. The toolbar part is printed
 * first, whatever its place in the tree. Nothing is asserted; the output is for reading.
 */
package com.velleren.deckofcardsworkout;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does and prints what its first screen shows. An example, not one
 * of the tests: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own launcher activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If no activity matches, this is null and the next line throws a NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder actionBar = new StringBuilder();
        StringBuilder content = new StringBuilder();
        print(activity.getWindow().getDecorView(), actionBar, content);
        System.out.print(actionBar.append(content));
    }

    private void print(View view, StringBuilder actionBar, StringBuilder content) {
        // Toolbar is tested first because it is also a ViewGroup; its title and menu are read
        // directly, and its child views are not walked.
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            actionBar.append("== " + toolbar.getTitle() + " ==\n");
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Checkable items are printed with [x] or [ ], which shows the state of a toggle
                // such as the keep-screen-on item.
                String check = item.isCheckable() ? (item.isChecked() ? "[x] " : "[ ] ") : "";
                actionBar.append("menu:    " + check + item.getTitle() + "\n");
            }
        } else if (view instanceof Spinner) {
            content.append("spinner: " + ((Spinner) view).getSelectedItem() + "\n");
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            // An empty field prints its hint instead, so blank inputs still say what they are for.
            content.append("field:   " + (field.length() > 0 ? field.getText() : field.getHint()) + "\n");
        } else if (view instanceof Button) {
            content.append("button:  " + ((Button) view).getText() + "\n");
        } else if (view instanceof TextView) {
            content.append("label:   " + ((TextView) view).getText() + "\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), actionBar, content);
            }
        }
    }
}
