/*
 * Holds the parsed puzzle list and the letter tiles of the current puzzle, laid out on a 6-by-2
 * grid of square cells. loadPuzzle reads the language's data once, asks the factory for the game
 * of the player's puzzle number, and turns its shuffled letters into tiles; it also sets the
 * activity's game and the player data's puzzle count. Touches become taps handed to the activity,
 * which moves tiles into answer slots through their slot index. Only tiles whose slot index is -1
 * are on the board, and only those are drawn or hit-tested.
 */
package com.solvivan.newrebus.shared.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvivan.newrebus.data.Puzzle;
import com.solvivan.newrebus.external.Point;
import com.solvivan.newrebus.internal.AbstractGameView;
import com.solvivan.newrebus.internal.AppConfigHolder;
import com.solvivan.newrebus.internal.GameFactory;
import com.solvivan.newrebus.internal.LetterTile;
import com.solvivan.newrebus.internal.NullGame;
import com.solvivan.newrebus.shared.activity.AbstractGameBaseActivity;

import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The board: loads the player's puzzle, draws its letter tiles that are still on the board (in no
 * answer slot) and hands a tapped tile to the game screen.
 */
public class RebusView extends AbstractGameView {

    private static final int COLUMNS = 6;
    private static final int ROWS = 2;
    private static final int POINTS_PER_LETTER = 10;
    private static final int SOLVED_VEIL = 0xB0FFF3E0;

    private final AbstractGameBaseActivity activity;
    private JSONArray puzzles;
    private ArrayList<LetterTile> tiles = new ArrayList<LetterTile>();
    private LetterTile pressedTile;
    /**
     * -1 means not yet computed for this puzzle. getGamePoints fills it once, so the bonus is
     * rolled at most once per puzzle.
     */
    private int gamePoints = -1;
    private boolean solved;

    public RebusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view expects to live in a game activity; the cast throws ClassCastException in any
        // other context.
        activity = (AbstractGameBaseActivity) context;
    }

    /**
     * Puts the player's current puzzle on the board, or a NullGame once every puzzle is solved.
     * The data of the device's language is read on the first load.
     */
    public void loadPuzzle(boolean firstLoad) throws JSONException {
        GameFactory factory = AppConfigHolder.getInstance().getConfig().gameFactory;
        if (firstLoad) {
            // App type 0 picks the Russian data, and any other type picks the English data.
            int rawId = factory.createRawResource(getContext(), factory.createAppType() == 0 ? "ru" : "en");
            try (Scanner scanner = new Scanner(getResources().openRawResource(rawId), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // resource as one string.
                puzzles = new JSONArray(scanner.useDelimiter("\\A").next());
            }
            // puzzleCount is set only on the first load, where the data is read.
            activity.userData.puzzleCount = puzzles.length();
        }
        int number = activity.userData.getPuzzleNumber();
        // Puzzle numbers are 1-based, hence the index number - 1. A number past the last puzzle
        // yields a NullGame.
        activity.game = number <= puzzles.length()
                ? factory.createGame(new Puzzle(number, puzzles.getJSONObject(number - 1)))
                : new NullGame();
        tiles = new ArrayList<LetterTile>();
        ArrayList<String> letters = activity.game.getShuffledLetters();
        // The null check lets a game without letters leave the board empty.
        for (int i = 0; letters != null && i < letters.size(); i++) {
            // Tiles fill rows left to right. The eighth letter (i = 7) lands in column 1, row 1,
            // so twelve letters fill the grid.
            tiles.add(new RebusLetterTile(letters.get(i), new Point(i % COLUMNS, i / COLUMNS)));
        }
        // Resetting these makes the new puzzle compute its own points and removes the solved veil.
        gamePoints = -1;
        solved = false;
        invalidate();
    }

    public void clearPuzzle() {
        tiles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are set on every draw from the cell and the current cell size, so tiles follow
        // size changes.
        int size = (int) getNodeDiameter();
        for (LetterTile tile : tiles) {
            if (tile.getSlotIndex() == -1) {
                Point cell = tile.getPosition();
                tile.setBounds(cell.x * size, cell.y * size, (cell.x + 1) * size, (cell.y + 1) * size);
                tile.draw(canvas);
            }
        }
        if (solved) {
            // The veil is painted over the tiles, so the letters left on the board look faded.
            canvas.drawColor(SOLVED_VEIL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap counts only if the finger goes down and up on the same board tile. A tile
            // moved into a slot in between no longer matches.
            pressedTile = findTileOnBoard(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP && pressedTile != null
                && pressedTile == findTileOnBoard(event.getX(), event.getY())) {
            activity.onLetterTapped(pressedTile, View.NO_ID);
            invalidate();
        }
        // Consuming the DOWN event is what makes the later UP event of the gesture arrive here.
        return true;
    }

    private LetterTile findTileOnBoard(float x, float y) {
        float size = getNodeDiameter();
        for (LetterTile tile : tiles) {
            Point cell = tile.getPosition();
            // Integer division gives the cell: x = 250 with 100-pixel cells is column 2.
            if (tile.getSlotIndex() == -1 && (int) (x / size) == cell.x && (int) (y / size) == cell.y) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Drops the tap in progress.
     */
    public void resetTouchState() {
        pressedTile = null;
    }

    public void refreshLetters() {
        invalidate();
    }

    /**
     * Every tile back on the board.
     */
    public void resetLetters() {
        for (LetterTile tile : tiles) {
            tile.setSlotIndex(-1);
            tile.setSelected(false);
        }
        invalidate();
    }

    /**
     * The puzzle is solved: the letters left on the board fade.
     */
    public void showSolved() {
        solved = true;
        invalidate();
    }

    @Override
    public int getGamePoints() {
        // Computed once per puzzle. A 3-letter answer gives 30 plus the rolled bonus, and later
        // calls return the same value.
        if (gamePoints < 0) {
            gamePoints = POINTS_PER_LETTER * activity.game.getAnswerLength() + activity.game.rollBonus();
        }
        return gamePoints;
    }

    @Override
    public float getFontSize() {
        return getNodeDiameter() * 0.6f;
    }

    @Override
    public float getNodeDiameter() {
        // Cells stay square and fit in both directions. A 720-by-200 view gets min(120, 100) =
        // 100-pixel cells.
        return Math.min(getWidth() / (float) COLUMNS, getHeight() / (float) ROWS);
    }

    @Override
    public void setSelectable(boolean selectable) {
        setEnabled(selectable);
    }

    /**
     * Takes a tile with this letter off the board for the rest of the puzzle.
     */
    @Override
    public void setLetterToEmpty(String letter) {
        for (LetterTile tile : tiles) {
            if (tile.getSlotIndex() == -1 && tile.getLetter().equals(letter)) {
                // The break is required, because continuing a for-each after removing from its
                // list throws ConcurrentModificationException. Only the first matching board tile
                // is removed, and since it leaves the list, resetLetters cannot bring it back.
                tiles.remove(tile);
                break;
            }
        }
        invalidate();
    }

    /**
     * Tiles are only tapped on this board, never moved.
     */
    @Override
    public void setGameMode(boolean bMove) {
    }

    @Override
    public void resetBoard() {
        resetLetters();
    }

    /**
     * A hint put this tile in its slot.
     */
    @Override
    public void setLetterToSelect(LetterTile letter) {
        letter.setSelected(true);
        invalidate();
    }

    @Override
    public void finishLevel() {
        showSolved();
    }

    @Override
    public void clearSelection() {
        resetTouchState();
    }

    /**
     * The board has no animation.
     */
    @Override
    public void startAnimation() {
    }

    @Override
    public void stopAnimation() {
    }

    /**
     * The tile in this slot goes back to the board.
     */
    @Override
    public void setLetterUnselected(int slotIndex) {
        for (LetterTile tile : tiles) {
            // Only the first tile found in that slot goes back to the board.
            if (tile.getSlotIndex() == slotIndex) {
                tile.setSlotIndex(-1);
                tile.setSelected(false);
                break;
            }
        }
        invalidate();
    }

    @Override
    public ArrayList<LetterTile> getLettersArray() {
        // Returns the live list: the game screen changes tiles through it, and loadPuzzle replaces
        // it with a new list.
        return tiles;
    }
}
