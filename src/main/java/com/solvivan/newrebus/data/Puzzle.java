/*
 * Wraps one JSON object of the puzzle data together with its 1-based number, and reads the answer
 * out of it.
 */
package com.solvivan.newrebus.data;

import org.json.JSONObject;

/**
 * One puzzle of the raw data: {"max_length_word": .., "words_count": .., "word1": .., ..}.
 */
public class Puzzle {

    private final int number;
    private final JSONObject data;

    public Puzzle(int number, JSONObject data) {
        this.number = number;
        this.data = data;
    }

    public String getAnswer() {
        // The answer is the word whose index is words_count, which is the last listed word. With
        // words_count "3", the key read is word3.
        return data.optString("word" + data.optString("words_count"));
    }

    public String getRawData() {
        return data.toString();
    }

    public int getNumber() {
        return number;
    }
}
