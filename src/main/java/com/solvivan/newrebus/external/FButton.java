package com.solvivan.newrebus.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button; its background comes from {@link com.solvivan.newrebus.internal.ThemeManager}.
 */
public class FButton extends Button {

    /**
     * Only the inflation constructor exists, so layouts create this button.
     */
    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
