package com.solvivan.newrebus.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An answer button; index is the game slot it shows, -1 for none.
 */
public class GridButton extends Button {

    /**
     * Starts at -1, so a freshly inflated button maps to no slot until one is assigned.
     */
    public int index = -1;
    private int buttonLetterId = -1;

    public GridButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonLetterId(int buttonLetterId) {
        this.buttonLetterId = buttonLetterId;
    }
}
