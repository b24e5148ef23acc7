/*
 * Base for the app's popup forms: a vertical, light-gray, padded LinearLayout whose subclasses add
 * their views in createComponents, which this constructor calls. The host wraps it in a
 * PopupWindow and passes the window in through setParent. The Cancel button and subclass buttons
 * use that window to dismiss the popup.
 */
package com.velleren.deckofcardsworkout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class Popup extends LinearLayout {

    protected PopupWindow parent;

    protected Popup(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        setPadding(30, 30, 30, 30);
        createComponents();
    }

    protected abstract void createComponents();

    protected TextView buildLabel(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        return tv;
    }

    protected Button buildCancelButton() {
        Button cancelButton = new Button(getContext());
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                parent.dismiss();
            }
        });
        return cancelButton;
    }

    public void setParent(PopupWindow parent) {
        this.parent = parent;
    }

}
