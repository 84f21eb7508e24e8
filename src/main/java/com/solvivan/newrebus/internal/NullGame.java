/*
 * Game whose void methods do nothing and whose other methods ignore their input and return false,
 * zero or null.
 */
package com.solvivan.newrebus.internal;

import java.util.ArrayList;

public class NullGame implements Game {
    @Override
    public boolean isWordValid(String word) {
        return false;
    }

    /**
     * Callers get null here, as they do from getExtraLetters and getAnswer, so list and string
     * results need a null check.
     */
    @Override
    public ArrayList<String> getShuffledLetters() {
        return null;
    }

    @Override
    public boolean isHintPending() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public int rollBonus() {
        return 0;
    }

    /**
     * Returns 0, which reads as a valid slot index, whereas WordGuessGame returns -1 when no slot
     * is empty.
     */
    @Override
    public int fillFirstEmpty(String letter) {
        return 0;
    }

    @Override
    public boolean isSolved() {
        return false;
    }

    @Override
    public int countFilledSlots() {
        return 0;
    }

    @Override
    public void setSlot(String letter, int slotIndex) {

    }

    @Override
    public void clearSlot(int i) {

    }

    @Override
    public int getHintCost(int i) {
        return 0;
    }

    @Override
    public int getAnswerLength() {
        return 0;
    }

    @Override
    public ArrayList<String> getExtraLetters() {
        return null;
    }

    @Override
    public void setFinished(boolean value) {

    }

    @Override
    public String getAnswer() {
        return null;
    }
}
