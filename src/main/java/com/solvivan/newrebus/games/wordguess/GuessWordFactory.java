/*
 * Gives the shared game framework the word-guess pieces: the game_guess_activity layout, a raw
 * puzzle file named after the locale, WordGuessGame instances built from each Puzzle, and
 * GuessWordActivity as the screen.
 */
package com.solvivan.newrebus.games.wordguess;

import android.content.Context;

import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.data.Puzzle;
import com.solvivan.newrebus.internal.GameFactory;
import com.solvivan.newrebus.internal.Game;

import org.json.JSONException;

public class GuessWordFactory extends GameFactory{

	@Override
	public int createGameLayoutResource(Context context) {
		return getResourceIdFromString(context, "layout", "game_guess_activity");
	}
	
	@Override
	public int createRawResource(Context context, String locale) {
		// For locale "en" this looks up the raw resource en_gw.
		return getResourceIdFromString(context, "raw", String.format("%s_gw", locale));
	}

	@Override
	public Game createGame(Puzzle puzzle) throws JSONException {
		return new WordGuessGame(puzzle.getAnswer(), puzzle.getRawData(), puzzle.getNumber());
	}

	@Override
	public int createLevelFreq() {
		return 6;
	}
	
	@Override
	public GameConstants createConstants() {
		// This mode supplies no constants object.
		return null;
	}

	@Override
	public String createGameActivityClassName() {
		return GuessWordActivity.class.getCanonicalName();
	}

}
