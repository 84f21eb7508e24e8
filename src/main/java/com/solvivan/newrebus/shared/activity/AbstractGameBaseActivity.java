package com.solvivan.newrebus.shared.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.TextView;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.data.UserData;
import com.solvivan.newrebus.internal.AppConfigHolder;
import com.solvivan.newrebus.internal.Game;
import com.solvivan.newrebus.internal.LetterTile;
import com.solvivan.newrebus.internal.NullGame;
import com.solvivan.newrebus.shared.view.RebusView;
import com.solvivan.newrebus.util.Logger;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Base of a game screen: loads the player's puzzle into the board view, keeps points and sounds,
 * and leaves the screen's own parts to the game mode.
 */
public abstract class AbstractGameBaseActivity extends Activity {

    protected float textSize;
    protected TextView pointsText;
    public UserData userData;
    protected boolean soundEnabled;
    /** The puzzle on the board; the board view sets it when it loads one. */
    public Game game = new NullGame();
    protected RebusView rebusView;
    protected SoundPool soundPool;
    protected HashMap<Integer, Integer> soundIds;
    protected AlertDialog nextLevelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the factory, so it must hold R.id.rebusView for the cast below.
        setContentView(AppConfigHolder.getInstance().getConfig().gameFactory.createGameLayoutResource(this));
        // Text sizes are in sp, scaled from a tenth of the screen's width in dp.
        textSize = getResources().getConfiguration().screenWidthDp / 10f;
        // userData must exist before loadPuzzle, because loadPuzzle reads the puzzle number from
        // it and writes puzzleCount into it.
        userData = new UserData(this);
        rebusView = (RebusView) findViewById(R.id.rebusView);
        try {
            // true makes the first load read the raw data. On a JSON error the trace is printed,
            // and the screen goes on with the default NullGame.
            rebusView.loadPuzzle(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subclass hooks run after the puzzle is loaded, so they can read game and the board.
        bindTopBar();
        bindBottomButtons();
        loadSounds();
        initEmptyHook();
    }

    protected abstract void bindTopBar();

    protected abstract void bindBottomButtons();

    protected abstract void initEmptyHook();

    protected abstract void sizeRebusImages();

    protected abstract void resetBoard();

    protected abstract void updateScoreTexts();

    protected abstract void loadSounds();

    protected abstract void showNextLevelDialog(int gameScore);

    public abstract void showNextLevelDelayed(int points);

    public abstract void onStringEvent(String event);

    public abstract void setButtonsClickable(boolean clickable);

    public abstract void onLetterTapped(LetterTile tile, int viewId);

    protected void addPoints(int points) {
        userData.addPoints(points);
        // Shows the stored total read back after the write.
        pointsText.setText(Integer.toString(userData.getPoints()));
    }

    protected void onLevelSolved() {
        // Advances the stored puzzle number, so the next loadPuzzle picks up the following puzzle.
        userData.solvePuzzle();
    }

    protected void onWrongAnswer() {
        Logger.log("Wrong answer on puzzle " + userData.getPuzzleNumber());
    }

    protected void onNextLevelStarted() {
        Logger.log("Puzzle " + userData.getPuzzleNumber() + " started");
    }

    protected SoundPool createSoundPool() {
        // Up to four sounds can play at once.
        return new SoundPool.Builder().setMaxStreams(4).build();
    }

    protected void playSound(int soundId) {
        if (soundEnabled) {
            // soundIds maps a sound resource to the id SoundPool gave when loading it. An unmapped
            // key unboxes null and throws NullPointerException.
            soundPool.play(soundIds.get(soundId), 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * Analytics stand-in: the event's name goes to the log.
     */
    protected void trackEvent(int eventNameId) {
        Logger.log(getString(eventNameId));
    }

    protected int getScreenWidth() {
        // Physical pixels, unlike textSize, which is derived from dp.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Says that the points are short. The offers of points are not made in this mode.
     */
    protected void showNotEnoughPointsDialog(boolean offerPurchase, boolean offerVideo, boolean offerShare) {
        // The dialog sets no listener, so OK only closes it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.str_not_enough_points)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
