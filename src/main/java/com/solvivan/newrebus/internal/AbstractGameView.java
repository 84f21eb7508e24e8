/*
 * Declares the base Android View for a game board. It holds a board-state model, a target for
 * event callbacks and a score listener, and lists the abstract drawing, selection, mode and
 * animation operations that subclasses must supply. The three nested interfaces are the contracts
 * through which the view reads the board, reports letter, word and hint events, and announces
 * score changes.
 */
package com.solvivan.newrebus.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGameView extends View {

    protected BoardState core;
    protected GameCallbacks callbacks;
    protected ScoreListener scoreListener;

    public AbstractGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Events the view reports outward, such as a letter leaving a slot or a word being completed
     * or rejected.
     */
    public interface GameCallbacks {
        void onLetterRemoved(int slotIndex);

        void onLevelStart();

        void onLetterStateChanged(int slot, boolean selected);

        void onWordComplete();

        void onWrongWord(String word);

        void onHintUsed(int pointsLeft);

        void onHintToggled(boolean enabled);
    }

    /**
     * Read and update access to the board the view draws.
     */
    public interface BoardState {
        int getFilledCount();

        boolean isComplete();

        boolean containsWord(String word);

        void clearBoard();

        int getPoints();

        int getLength();

        List<String> getLetters();

        void selectLetter(LetterTile letter);
    }

    public interface ScoreListener {
        void onScoreChanged(int newScore);
    }

    public abstract int getGamePoints();

    public abstract float getFontSize();

    public abstract float getNodeDiameter();

    public abstract void setSelectable(boolean selectable);

    public abstract void setLetterToEmpty(String letter);

    public abstract void setGameMode(boolean bMove);

    public abstract void resetBoard();

    public abstract void setLetterToSelect(LetterTile letter);

    public abstract void finishLevel();

    public abstract void clearSelection();

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public abstract void setLetterUnselected(int slotIndex);

    public abstract ArrayList<LetterTile> getLettersArray();



}
