/*
 * Contract for a puzzle's state: the answer and tile lists, filling and clearing slots, the solved
 * check, hints, bonus rolls and reset; WordGuessGame and NullGame implement it.
 */
package com.solvivan.newrebus.internal;

import java.util.ArrayList;

public interface Game {
    int getHintCost(int answerLength);

    int getAnswerLength();

    ArrayList<String> getExtraLetters();

    void setFinished(boolean finished);

    String getAnswer();

    ArrayList<String> getShuffledLetters();

    boolean isHintPending();

    void reset();

    int rollBonus();

    int fillFirstEmpty(String letter);

    boolean isSolved();

    int countFilledSlots();

    void setSlot(String letter, int slotIndex);

    void clearSlot(int slotIndex);

    boolean isWordValid(String word);
}
