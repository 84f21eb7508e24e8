/*
 * Runs one word-guessing puzzle. The constructor reads the answer from JSON, pads it with unused
 * alphabet letters up to the configured tile count, upper-cases and shuffles the tiles, and
 * creates one empty slot per answer letter. Players fill slots through fillFirstEmpty, setSlot and
 * clearSlot, and isSolved compares the joined slots with the answer. The config in AppConfigHolder
 * is shared state: the constructor writes the answer length to it and reads lettersCount, the
 * alphabet and the hint limit from it. reset restores the empty slots, and rollBonus pays random
 * points until the hint limit is used up.
 */
package com.solvivan.newrebus.games.wordguess;

import com.solvivan.newrebus.internal.AppConfigHolder;
import com.solvivan.newrebus.internal.Game;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WordGuessGame implements Game {

    /**
     * Parsed from the string field words_count; parseWords reads word1 up to this index.
     */
    protected int wordsCount;

    protected String maxLengthWord;
    /**
     * One entry per answer letter; null marks an empty slot.
     */
    public ArrayList<String> slots;
    /**
     * Copy of the all-null slot list made in the constructor, kept as the template for reset.
     */
    public ArrayList<String> initialSlots;

    /**
     * Lower-case from parseWords at first, then replaced by the upper-case, space-free prefix of
     * letters, so it matches the case that isSolved compares against.
     */
    public      String                  answer;
    public      int                     answerLength;
    /**
     * Answer letters followed by padding, upper-cased, with length equal to the configured
     * lettersCount; for example, answer cat with 8 tiles gives CAT plus five padding letters.
     */
    public      String                  letters;
    private     ArrayList<String>       shuffledLetters;
    public boolean finished;
    /**
     * Cap on paying bonus rolls, taken from config for this answer length.
     */
    private int maxHints;
    /**
     * Counts winning rollBonus coin flips, including those past the cap.
     */
    private int hintCount;


    public WordGuessGame(String version, String rawData, int hintCounter) throws JSONException {

        super();

        // The answer must be set before stripSpaces, which reads this.answer.
        this.answer = this.parseWords(rawData);
        // Spaces are dropped, so a two-word answer such as ice cream counts 8 letters.
        this.answerLength = this.stripSpaces().length();

        AppConfigHolder.getInstance().getConfig().setAnswerLength(answerLength);

        // Padding is computed on the lower-case answer and the whole string is then upper-cased,
        // so the padding letters end up upper-case too.
        letters = padAnswer(this.stripSpaces(), version);

        letters = letters.toUpperCase();
        // Must come after upper-casing so the tiles and the answer share case.
        shuffledLetters = createShuffledLetters();

        assert(letters.length() >= answerLength);
        assert (letters.length() == AppConfigHolder.getInstance().getConfig().lettersCount);

        // For example, ice cream gives letters ICECREAM plus padding, and the answer becomes
        // ICECREAM.
        answer = letters.substring(0, answerLength);
        ArrayList<String> slots = new ArrayList<String>(answerLength);
        for (int i = 0; i < answerLength; i++) {
            slots.add(null);
        }

        this.slots = slots;
        // A separate list, so later setSlot calls on slots leave the reset template untouched.
        this.initialSlots = new ArrayList<String>(slots);
        this.finished = false;
        this.maxHints = AppConfigHolder.getInstance().getConfig().getMaxHints(this.answerLength);
    }

    private String stripSpaces() {
        return this.answer.replaceAll("\\s+","");
    }

    protected String parseWords(String data) throws JSONException {

        JSONObject jsonObj = new JSONObject(data);

        this.maxLengthWord = jsonObj.getString("max_length_word");
        // NumberFormatException is thrown if words_count is not numeric.
        this.wordsCount = Integer.parseInt(jsonObj.getString("words_count"));

            // Each pass overwrites answer, so the result is word N for N = words_count; with
            // words_count 0, answer is still null at the return and toLowerCase throws.
            for (int i=1; i<=this.wordsCount; i++){
            this.answer = jsonObj.getString("word" + Integer.toString(i));
        }
        return this.answer.toLowerCase();
    }

    public ArrayList<String> shuffle(ArrayList<String> source)
    {
        // Swaps each position with a random one at or after it, using a new Random per step; the
        // list is shuffled in place and returned.
        for (int i = 0; i < source.size(); i++) {
            int chosen = i + new Random().nextInt(source.size() - i);
            String temp = source.get(chosen);

            source.set(chosen, source.get(i));
            source.set(i, temp);

        }

        return source;
    }

    /**
     * Returns the index it filled, or -1 once every slot holds a letter.
     */
    @Override
    public int fillFirstEmpty(String letter) {

        for (int i = 0; i < this.slots.size(); i++) {
            if (this.slots.get(i) == null) {
                this.slots.set(i, letter);
                return i;
            }
        }
        return -1;
    }

    public ArrayList<String> createShuffledLetters() {

        // The capacity is only an initial size; one entry is added for each character of letters,
        // padding included.
        ArrayList<String> source = new ArrayList<String>(answerLength);

        for (int i = 0; i < letters.length(); i++) {
            source.add(String.valueOf(letters.charAt(i)));
        }

        return shuffle(source);
    }


    @Override
    public boolean isSolved() {

        // Any empty slot means unsolved, and this check also keeps null out of the join below,
        // where it would be appended as the text null.
        for (int i=0; i < this.slots.size(); i++){
            if (this.slots.get(i) == null) {
                return false;
            }
        }

        StringBuilder builder = new StringBuilder();
        for(String s : this.slots) {
            builder.append(s);
        }
        // The comparison is case-sensitive against the upper-case answer, so the slots must hold
        // upper-case tile letters.
        return(builder.toString().trim().equals(this.answer));
    }

    @Override
    public int countFilledSlots() {
        int count = 0;
        for (int i=0; i < this.slots.size(); i++) {
            if (this.slots.get(i) != null) {
                count ++;
            }
        }
        return count;
    }

    @Override
    public void setSlot(String letter, int slotIndex) {
        // slotIndex must be between 0 and answerLength-1, or ArrayList throws
        // IndexOutOfBoundsException.
        this.slots.set(slotIndex, letter);
    }

    @Override
    public void clearSlot(int i) {
        this.slots.set(i,null);
    }

    @Override
    public ArrayList<String> getExtraLetters() {

        // Everything past the answer prefix is padding; for example, letters CATBDEFG with
        // answerLength 3 yields B, D, E, F, G.
        String extra = letters.substring(answerLength);
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < extra.length(); i++) {
            result.add(String.valueOf(extra.charAt(i)));
        }
        return result;

    }

    @Override
    public void setFinished(boolean value) {
        this.finished = value;
    }

    @Override
    public String getAnswer() {
        return this.answer;
    }

    private String padAnswer(String answer, String path) {

        assert(answer.length() <= AppConfigHolder.getInstance().getConfig().lettersCount);
        // For example, lettersCount 12 and answer house give toAdd 7.
        int toAdd = AppConfigHolder.getInstance().getConfig().lettersCount - answer.length();

        if (toAdd > 0) {
            answer += this.buildPadding(toAdd, answer);
        }
        assert(answer.length() == AppConfigHolder.getInstance().getConfig().lettersCount);
        return answer;
    }

    // Collects up to toAdd alphabet letters that do not occur in the answer
    private String buildPadding(int toAdd, String answer) {
        StringBuilder builder = new StringBuilder();

        int count = 0;
        for(char c : AppConfigHolder.getInstance().getConfig().alphabet.toCharArray()) {

            // Letters are taken in alphabet order, so the same answer always gets the same
            // padding; cat with toAdd 3 gets b, d, e. If the alphabet has too few unused letters,
            // the result is shorter than toAdd.
            if (answer.toLowerCase().indexOf(c) == -1) {
                builder.append(c);
                count++;
            }
            if (count >= toAdd) {
                return builder.toString();
            }

        }

        return builder.toString();
    }



    @Override
    public int getHintCost(int i) {
        return 0;
    }

    @Override
    public int getAnswerLength() {
        return answerLength;
    }

    @Override
    public boolean isWordValid(String word) {
        return false;
    }

    @Override
    public ArrayList<String> getShuffledLetters() {
        return this.shuffledLetters;
    }

    @Override
    public boolean isHintPending() {
        return false;
    }

    @Override
    public void reset() {

        // A fresh copy of the all-null template, so initialSlots stays unchanged by later play.
        this.slots = new ArrayList<String>(initialSlots);
        this.finished = false;

    }

    @Override
    public int rollBonus() {

        Random firstRandom = new Random();

        Random secondRandom = new Random();

        int result = 0;
        // From 1 to 4 inclusive.
        int pointsOnWin = 1 + firstRandom.nextInt(4);
        // A coin flip: only a win uses up a hint, and points are paid only while hintCount stays
        // within maxHints. For example, with maxHints 2 the third winning flip returns 0.
        if (secondRandom.nextInt(2) != 0) {
            hintCount++;
            if (this.hintCount  <= this.maxHints) {
                result = pointsOnWin;

            }
        }
        return result;
    }


}
