/*
 * Robolectric tests that start the word-guess activity on fresh saved data and play it as a user
 * would. They tap board tiles, click answer and hint buttons, and advance the main looper to run
 * delayed steps. Helpers read the visible answer buttons and the tiles still on the board as
 * strings, and check played sounds through the SoundPool shadow. A new UserData on the same
 * application reads the same preferences the activity writes, so saved values can be preset before
 * start() and checked afterwards.
 */
package com.solvivan.newrebus.shared.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.data.UserData;
import com.solvivan.newrebus.games.wordguess.GuessWordActivity;
import com.solvivan.newrebus.internal.LetterTile;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The word-guess screen as the launcher opens it, played through taps and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private GuessWordActivity activity;

    /**
     * Each call starts a new activity. Tests call it again to check what the saved data keeps.
     */
    private GuessWordActivity start() {
        activity = Robolectric.setupActivity(GuessWordActivity.class);
        return activity;
    }

    private UserData savedData() {
        return new UserData(RuntimeEnvironment.getApplication());
    }

    /**
     * Taps the first board tile with this letter by sending DOWN then UP at its cell's centre,
     * which RebusView counts as a tap. With 100-pixel cells, the tile in column 2, row 1 is tapped
     * at (250, 150). The test fails if no board tile holds the letter.
     */
    private void tap(String letter) {
        for (LetterTile tile : activity.rebusView.getLettersArray()) {
            if (tile.getSlotIndex() == -1 && tile.getLetter().equals(letter)) {
                float size = activity.rebusView.getNodeDiameter();
                float x = (tile.getPosition().x + 0.5f) * size;
                float y = (tile.getPosition().y + 0.5f) * size;
                activity.rebusView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                activity.rebusView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        fail("no tile " + letter + " on the board");
    }

    private void spell(String word) {
        for (char c : word.toCharArray()) {
            tap(String.valueOf(c));
        }
    }

    /**
     * Reads letterButton1 to letterButton9 by resource name and joins the visible ones, showing an
     * empty button as _. A three-letter answer with only S placed reads S__.
     */
    private String answerButtons() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            Button button = activity.findViewById(activity.getResources().getIdentifier("letterButton" + i, "id", activity.getPackageName()));
            if (button.getVisibility() == View.VISIBLE) {
                text.append(button.getText().length() == 0 ? "_" : button.getText());
            }
        }
        return text.toString();
    }

    /**
     * Joins the letters of the tiles that are in no slot, in list order.
     */
    private String board() {
        StringBuilder letters = new StringBuilder();
        for (LetterTile tile : activity.rebusView.getLettersArray()) {
            if (tile.getSlotIndex() == -1) {
                letters.append(tile.getLetter());
            }
        }
        return letters.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View dialogView(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    private boolean played(int soundId) {
        return shadowOf(activity.soundPool).wasResourcePlayed(soundId);
    }

    /**
     * Runs the main-looper tasks due within the next 600 ms, such as the delayed dialog and the
     * undo of a wrong word.
     */
    private void wait600ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void opensOnTheCurrentPuzzle() {
        // Fresh data opens puzzle 1 of level 1 with no points. Its answer SUN gives three empty
        // buttons, with all twelve tiles still on the board.
        start();
        assertEquals("Puzzle 1", text(R.id.levelsTV));
        assertEquals("Level 1", text(R.id.levelNumTV));
        assertEquals("0", text(R.id.pointsTV));
        assertEquals(R.drawable.reb0001, shadowOf(((ImageView) activity.findViewById(R.id.rebusImageId)).getDrawable()).getCreatedFromResId());
        assertEquals("___", answerButtons());
        assertEquals(12, board().length());
        assertTrue(board().contains("S") && board().contains("U") && board().contains("N"));
    }

    @Test
    public void tilesSpellTheWordAndButtonsGiveLettersBack() {
        start();
        // Each tap moves one tile into the next empty button, leaving 10 of the 12 on the board.
        // Clicking a filled button sends its tile back.
        spell("SU");
        assertEquals("SU_", answerButtons());
        assertEquals(10, board().length());
        assertFalse(board().contains("S"));
        activity.findViewById(R.id.letterButton1).performClick();
        assertEquals("_U_", answerButtons());
        assertTrue(board().contains("S"));
        assertTrue(played(R.raw.letter_tap));
    }

    @Test
    public void solvingTwoPuzzlesInARow() {
        start();
        spell("SUN");
        assertTrue(played(R.raw.fx_right));
        int points = savedData().getPoints();
        // The reward is 10 per letter plus a bonus of 0 to 4, so SUN pays 30 to 34. The points are
        // saved at once, while the dialog only appears after 600 ms.
        assertTrue(points >= 30 && points <= 34);
        assertEquals(Integer.toString(points), text(R.id.pointsTV));
        assertEquals(1, savedData().getSolvedCount());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        wait600ms();
        assertEquals("+" + points + " XP", ((TextView) dialogView(R.id.dialog_pointsTV)).getText().toString());
        assertEquals("SUN", ((TextView) dialogView(R.id.dialog_wordTV)).getText().toString());
        dialogView(R.id.nextLevelButton).performClick();

        assertEquals("Puzzle 2", text(R.id.levelsTV));
        assertEquals("___", answerButtons());
        assertEquals(R.drawable.reb0002, shadowOf(((ImageView) activity.findViewById(R.id.rebusImageId)).getDrawable()).getCreatedFromResId());
        // Level progress counts the solved puzzles of the current level: one of six.
        ProgressBar progress = activity.findViewById(R.id.progressBarlevelGuessed);
        assertEquals(6, progress.getMax());
        assertEquals(1, progress.getProgress());
        spell("SKY");
        assertEquals(2, savedData().getSolvedCount());

        // A new activity reads the saved data, so it opens on puzzle 3 and shows the saved points.
        start();
        assertEquals("Puzzle 3", text(R.id.levelsTV));
        assertEquals(Integer.toString(savedData().getPoints()), text(R.id.pointsTV));
    }

    @Test
    public void aWrongWordIsUndoneAfter600msAndTapsMeanwhileAreDropped() {
        start();
        // NUS is wrong. For 600 ms, taps and button clicks change nothing; then the last letter
        // goes back to the board.
        spell("NUS");
        assertTrue(played(R.raw.fx_wrong));
        assertEquals(0, savedData().getSolvedCount());
        String board = board();
        tap(board.substring(0, 1));
        activity.findViewById(R.id.letterButton1).performClick();
        assertEquals("NUS", answerButtons());
        assertEquals(board, board());
        wait600ms();
        assertEquals("NU_", answerButtons());
        assertTrue(board().contains("S"));

        View reveal = activity.findViewById(R.id.revealLetterBtnId);
        View remove = activity.findViewById(R.id.removeLettersBtnId);
        assertTrue(reveal.getAnimation() == null && remove.getAnimation() == null);
        // Spelling the wrong word again makes at least one hint button animate.
        tap("S");
        assertTrue(reveal.getAnimation() != null || remove.getAnimation() != null);
    }

    @Test
    public void aTapWithEveryButtonFilledDoesNothing() {
        start();
        spell("SUN");
        String board = board();
        // With every button filled, a tap leaves both the buttons and the board unchanged.
        tap(board.substring(0, 1));
        assertEquals("SUN", answerButtons());
        assertEquals(board, board());
    }

    @Test
    public void refreshPutsEveryLetterBack() {
        start();
        spell("NU");
        // Refresh returns every tile to the board, and the puzzle can still be solved afterwards.
        activity.findViewById(R.id.refreshBtn).performClick();
        assertEquals("___", answerButtons());
        assertEquals(12, board().length());
        spell("SUN");
        assertEquals(1, savedData().getSolvedCount());
    }

    @Test
    public void soundButtonTurnsSoundOffAndTheChoiceIsKept() {
        start();
        // The button's text shows the sound mode: 0 after turning sound off, 2 after turning it on
        // again. The choice survives a new activity and decides whether a tap plays fx_skip.
        activity.findViewById(R.id.sndBtn).performClick();
        assertEquals("0", text(R.id.sndBtn));
        tap("S");
        assertFalse(played(R.raw.fx_skip));

        start();
        assertEquals("0", text(R.id.sndBtn));
        activity.findViewById(R.id.sndBtn).performClick();
        assertEquals("2", text(R.id.sndBtn));
        tap("S");
        assertTrue(played(R.raw.fx_skip));
    }

    @Test
    public void revealLetterSpendsPointsAndLocksTheRightLetter() {
        // The points are saved before start, so the screen shows them.
        savedData().addPoints(250);
        start();
        activity.findViewById(R.id.revealLetterBtnId).performClick();
        // Declining the hint dialog costs nothing.
        dialogView(R.id.noHintBtn).performClick();
        assertEquals(250, savedData().getPoints());

        activity.findViewById(R.id.revealLetterBtnId).performClick();
        // Each revealed letter costs 100 points, so 250 becomes 150 and later 50. The revealed
        // letter is locked into its button, which stops being clickable.
        dialogView(R.id.okHintBtn).performClick();
        assertEquals("150", text(R.id.pointsTV));
        assertEquals("S__", answerButtons());
        assertFalse(activity.findViewById(R.id.letterButton1).isClickable());

        activity.findViewById(R.id.refreshBtn).performClick();
        // After refresh, S and N are placed again. The second reveal puts U in button 2 where N
        // was, and N returns to the board, so tapping N finishes SUN.
        spell("SN");
        activity.findViewById(R.id.revealLetterBtnId).performClick();
        dialogView(R.id.okHintBtn).performClick();
        assertEquals(50, savedData().getPoints());
        assertEquals("SU_", answerButtons());
        assertFalse(activity.findViewById(R.id.letterButton2).isClickable());
        assertFalse(board().contains("S"));
        tap("N");
        assertEquals(1, savedData().getSolvedCount());

        // Solving adds 30 to 34 to the 50 left, which stays under the 100 a reveal costs, so the
        // not-enough-points dialog appears.
        activity.findViewById(R.id.revealLetterBtnId).performClick();
        assertEquals(activity.getString(R.string.str_not_enough_points), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void removeWrongLettersClearsThePaddingFromBoardAndButtons() {
        savedData().addPoints(200);
        start();
        String padding = activity.game.getExtraLetters().get(0);
        // A padding letter placed in button 1 must also be cleared by the hint.
        tap(padding);
        activity.findViewById(R.id.removeLettersBtnId).performClick();
        dialogView(R.id.okHintBtn).performClick();
        // Removing wrong letters costs 150, so 200 becomes 50, and only the answer's three tiles
        // stay on the board.
        assertEquals(50, savedData().getPoints());
        assertEquals("___", answerButtons());
        assertEquals(3, board().length());

        AlertDialog hints = ShadowAlertDialog.getLatestAlertDialog();
        // With 50 points, a second removal shows a new not-enough-points dialog instead of the
        // hint dialog.
        activity.findViewById(R.id.removeLettersBtnId).performClick();
        assertEquals(activity.getString(R.string.str_not_enough_points), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(hints != ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nextLevelDialogOffersShareThenRate() {
        start();
        spell("SUN");
        wait600ms();
        // The first solve offers sharing, which opens a chooser. The second offers rating, which
        // opens the store page built from rateUrl and the package name and saves the app as rated.
        Button offer = (Button) dialogView(R.id.rateAppButton);
        assertEquals(activity.getString(R.string.str_share_btn), offer.getText().toString());
        offer.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        dialogView(R.id.nextLevelButton).performClick();

        spell("SKY");
        wait600ms();
        offer = (Button) dialogView(R.id.rateAppButton);
        assertEquals(activity.getString(R.string.btn_str_rate_app), offer.getText().toString());
        offer.performClick();
        assertEquals("market://details?id=com.solvivan.newrebus", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(savedData().isAppRated());
    }

    @Test
    public void afterTheLastPuzzleTheDialogSaysTheGameIsCompleteAndNextCloses() {
        // Eleven saved solves put the player on puzzle 12, whose answer is EMERALD.
        for (int i = 1; i < 12; i++) {
            savedData().solvePuzzle();
        }
        start();
        spell("EMERALD");
        wait600ms();
        // Once the game is complete, the dialog's offer button opens moreGamesUrl and Next
        // finishes the activity.
        assertEquals(activity.getString(R.string.str_nd_complete_game), ((TextView) dialogView(R.id.dialog_perfectTV)).getText().toString());
        dialogView(R.id.rateAppButton).performClick();
        assertEquals("market://search?q=word+puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
        dialogView(R.id.nextLevelButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
