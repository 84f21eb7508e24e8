/*
 * A drawable tile that paints a rounded square and centres its letter inside whatever bounds the
 * board gives it. It also keeps the letter, its fixed grid cell, and the slot index and selected
 * flag that the board and the game screen read and change.
 */
package com.solvivan.newrebus.shared.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solvivan.newrebus.external.Point;
import com.solvivan.newrebus.internal.LetterTile;

/**
 * A letter tile of the board: a rounded square with its letter.
 */
public class RebusLetterTile extends LetterTile {

    private static final int TILE_COLOR = 0xFF3F51B5;
    private static final int LETTER_COLOR = 0xFFFFFFFF;

    private final String letter;
    private final Point position;
    /**
     * One paint serves both the square and the letter. Its colour is switched before each part, so
     * setAlpha and setColorFilter apply to both.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RebusLetterTile(String letter, Point position) {
        this.letter = letter;
        this.position = position;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The corner radius scales with the tile: a 120-pixel tile gets 20-pixel corners.
        float corner = bounds.width() / 6f;
        paint.setColor(TILE_COLOR);
        // The 2-pixel inset on each side leaves a visible gap between neighbouring tiles.
        canvas.drawRoundRect(new RectF(bounds.left + 2, bounds.top + 2, bounds.right - 2, bounds.bottom - 2), corner, corner, paint);
        paint.setColor(LETTER_COLOR);
        paint.setTextSize(bounds.height() * 0.6f);
        // Ascent is negative and descent is positive, so subtracting their mean shifts the
        // baseline to centre the glyphs vertically. With ascent -30 and descent 8, the baseline
        // sits 11 pixels below the centre.
        canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded corners is left
        // transparent, and alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public String getLetter() {
        return letter;
    }

    @Override
    public void setSlotIndex(int i) {
        slotIndex = i;
    }

    @Override
    public int getSlotIndex() {
        return slotIndex;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public Point getPosition() {
        return position;
    }
}
