/*
 * Abstract drawable for one letter tile, exposing its letter, screen position, selection flag and
 * the slot it occupies.
 */
package com.solvivan.newrebus.internal;

import android.graphics.drawable.Drawable;

import com.solvivan.newrebus.external.Point;

public abstract class LetterTile extends Drawable {

    public abstract String getLetter();

    public abstract void setSlotIndex(int i);

    public abstract void setSelected(boolean selected);

    public abstract int getSlotIndex();

    public abstract boolean isSelected();

    public abstract Point getPosition();

    /**
     * A value of -1 means the tile sits in no slot.
     */
    public int slotIndex = -1;
    public boolean selected = false;

}
