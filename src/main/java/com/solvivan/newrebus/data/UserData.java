package com.solvivan.newrebus.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvivan.newrebus.internal.AppConfigHolder;

/**
 * The player's progress and choices, kept in SharedPreferences.
 */
public class UserData {

    private static final String PREFS_NAME = "user_data";
    private static final String KEY_SOUND = "sound_mode";
    private static final String KEY_PUZZLE = "puzzle_number";
    private static final String KEY_POINTS = "points";
    private static final String KEY_SOLVED = "solved_count";
    private static final String KEY_RATED = "app_rated";
    private static final String KEY_SHARED = "app_shared";

    private final SharedPreferences prefs;
    /** How many puzzles the loaded data holds; the board view sets it when it reads the data. */
    public int puzzleCount;

    public UserData(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSoundOn() {
        // Sound is on by default. Any stored value other than 1 means off.
        return prefs.getInt(KEY_SOUND, 1) == 1;
    }

    /**
     * 1 turns sound on, 0 off.
     */
    public void setSoundMode(int mode) {
        prefs.edit().putInt(KEY_SOUND, mode).apply();
    }

    public int getPuzzleNumber() {
        return prefs.getInt(KEY_PUZZLE, 1);
    }

    public int getPoints() {
        return prefs.getInt(KEY_POINTS, 0);
    }

    public void addPoints(int points) {
        // The total is not clamped, so spending more than is held leaves a negative total.
        prefs.edit().putInt(KEY_POINTS, getPoints() + points).apply();
    }

    public void spendPoints(int points) {
        addPoints(-points);
    }

    /**
     * Counts the current puzzle as solved and moves on to the next one.
     */
    public void solvePuzzle() {
        // Both counts move in one edit, so the solved count and the puzzle number stay in step.
        prefs.edit().putInt(KEY_SOLVED, getSolvedCount() + 1).putInt(KEY_PUZZLE, getPuzzleNumber() + 1).apply();
    }

    public int getSolvedCount() {
        return prefs.getInt(KEY_SOLVED, 0);
    }

    public int getLevelPuzzleCount() {
        return AppConfigHolder.getInstance().getConfig().gameFactory.createLevelFreq();
    }

    public int getLevelNumber() {
        // Levels count from 1. With 6 puzzles a level, puzzles 1 to 6 are level 1 and puzzle 7 is
        // level 2. A level size of 0 throws ArithmeticException.
        return (getPuzzleNumber() - 1) / getLevelPuzzleCount() + 1;
    }

    /**
     * How many puzzles of the current level are solved.
     */
    public int getLevelProgress() {
        // For example, puzzle 8 with levels of 6 gives (8 - 1) % 6 = 1 solved in level 2.
        return (getPuzzleNumber() - 1) % getLevelPuzzleCount();
    }

    public boolean isLevelCompleted() {
        // A new player also has progress 0. The solved-count check keeps that player from counting
        // as having finished a level.
        return getSolvedCount() > 0 && getLevelProgress() == 0;
    }

    public boolean isGameCompleted() {
        // puzzleCount stays 0 until the board view sets it, and until then this returns true.
        return getSolvedCount() >= puzzleCount;
    }

    public boolean isAppRated() {
        return prefs.getBoolean(KEY_RATED, false);
    }

    public void setAppRated() {
        prefs.edit().putBoolean(KEY_RATED, true).apply();
    }

    public boolean isAppShared() {
        return prefs.getBoolean(KEY_SHARED, false);
    }
}
