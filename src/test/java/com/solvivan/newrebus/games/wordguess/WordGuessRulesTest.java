/*
 * Robolectric tests of the word-guess rules. They check which data and alphabet a Russian device
 * gets, and which services adapter and class names the factory returns for the configuration. They
 * also check how level numbers advance, and how a WordGuessGame builds its letter pool, fills and
 * clears answer slots, and pays bonuses.
 */
package com.solvivan.newrebus.games.wordguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivan.newrebus.data.UserData;
import com.solvivan.newrebus.internal.AppConfig;
import com.solvivan.newrebus.internal.AppConfigHolder;
import com.solvivan.newrebus.internal.GameFactory;
import com.solvivan.newrebus.internal.gameservices.AmazonServicesAdapter;
import com.solvivan.newrebus.internal.gameservices.PlayServicesAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The language's data, the factory's calls, levels and the puzzle model's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGuessRulesTest {

    private final AppConfig config = AppConfigHolder.getInstance().getConfig();

    /**
     * Builds a puzzle numbered 1 whose only word is both max_length_word and word1.
     */
    private static WordGuessGame game(String word) throws Exception {
        return new WordGuessGame(word, "{\"max_length_word\":\"" + word + "\",\"words_count\":\"1\",\"word1\":\"" + word + "\"}", 1);
    }

    /**
     * Each padding letter must come from the upper-cased alphabet and must not occur in the
     * answer.
     */
    private static void assertPadding(WordGuessGame game, String alphabet) {
        for (String letter : game.getExtraLetters()) {
            assertTrue(alphabet.toUpperCase().contains(letter));
            assertFalse(game.getAnswer().contains(letter));
        }
    }

    @Test
    @Config(qualifiers = "ru")
    public void aRussianDevicePlaysTheRussianDataWithCyrillicLetters() {
        // The ru qualifier makes the device Russian, so the first Russian puzzle loads. Its
        // six-letter answer plus six padding letters fill the twelve-letter pool.
        GuessWordActivity activity = Robolectric.setupActivity(GuessWordActivity.class);
        assertEquals(0, config.gameFactory.createAppType());
        assertEquals("СОЛНЦЕ", activity.game.getAnswer());
        assertEquals(6, activity.game.getExtraLetters().size());
        assertPadding((WordGuessGame) activity.game, AppConfig.CYRILLIC_ALPHABET);
    }

    @Test
    public void theFactoryFollowsTheConfig() {
        GameFactory factory = config.gameFactory;
        // With the default PLAY market and services on, the Play adapter is chosen. Switching the
        // market, or turning services off, gives the Amazon one.
        assertTrue(factory.createGameServicesAdapter() instanceof PlayServicesAdapter);
        config.market = AppConfig.Market.AMAZON;
        assertTrue(factory.createGameServicesAdapter() instanceof AmazonServicesAdapter);
        config.market = AppConfig.Market.PLAY;
        config.servicesEnabled = false;
        assertTrue(factory.createGameServicesAdapter() instanceof AmazonServicesAdapter);

        assertEquals(GuessWordActivity.class.getName(), factory.createGameActivityClassName());
        assertEquals(".activity.MainMenu", factory.createMainActivityClassName());
        // The pack adapter shows each string as one text row, so position 1 shows the second
        // string.
        BaseAdapter adapter = factory.createLevelSelectorPackAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("Pack 1", "Pack 2"));
        assertEquals(2, adapter.getCount());
        assertEquals("Pack 2", ((TextView) adapter.getView(1, null, null)).getText().toString());
    }

    @Test
    public void levelsHoldSixPuzzlesAndTheGameEndsAfterTheLast() {
        UserData userData = new UserData(RuntimeEnvironment.getApplication());
        userData.puzzleCount = 12;
        // Each solve moves the puzzle number on by one. After six solves it is 7, so the level is
        // (7 - 1) / 6 + 1 = 2 with progress 0, which counts as a completed level. After twelve
        // solves the level is 3 and the game is complete.
        for (int solved = 1; solved <= 12; solved++) {
            userData.solvePuzzle();
            assertEquals(solved / 6 + 1, userData.getLevelNumber());
            assertEquals(solved % 6, userData.getLevelProgress());
            assertEquals(solved % 6 == 0, userData.isLevelCompleted());
            assertEquals(solved == 12, userData.isGameCompleted());
        }
    }

    @Test
    public void thePoolStartsWithTheAnswerAndPadsWithOtherLetters() throws Exception {
        // Upper-casing and dropping the space give BLACKTEA, 8 letters. Four padding letters then
        // fill the pool to 12, and the pool begins with the answer.
        WordGuessGame game = game("black tea");
        assertEquals("BLACKTEA", game.getAnswer());
        assertEquals(8, game.getAnswerLength());
        assertEquals(config.lettersCount, game.letters.length());
        assertTrue(game.letters.startsWith("BLACKTEA"));
        assertEquals(4, game.getExtraLetters().size());
        assertPadding(game, AppConfig.LATIN_ALPHABET);
        assertEquals(12, game.getShuffledLetters().size());
    }

    @Test
    public void onlyTheRightFullWordIsSolvedAndResetEmptiesTheSlots() throws Exception {
        WordGuessGame game = game("sun");
        // fillFirstEmpty returns the slot it filled. S and N take 0 and 1 and U takes 2; with
        // every slot full, A gets -1. SNU is not solved, but clearing slots 1 and 2 and then
        // filling U and N gives SUN.
        game.fillFirstEmpty("S");
        game.fillFirstEmpty("N");
        assertFalse(game.isSolved());
        assertEquals(2, game.fillFirstEmpty("U"));
        assertEquals(-1, game.fillFirstEmpty("A"));
        assertFalse(game.isSolved());
        game.clearSlot(1);
        game.clearSlot(2);
        game.fillFirstEmpty("U");
        game.fillFirstEmpty("N");
        assertTrue(game.isSolved());
        game.reset();
        assertEquals(0, game.countFilledSlots());
        assertFalse(game.isSolved());
    }

    @Test
    public void theBonusIsPaidAtMostMaxHintsTimes() throws Exception {
        WordGuessGame game = game("chocolate");
        int paid = 0;
        // Nine letters give getMaxHints(9) = 4. Over 200 rolls exactly four bonuses are positive,
        // and each is at most 4.
        for (int i = 0; i < 200; i++) {
            int bonus = game.rollBonus();
            assertTrue(bonus >= 0 && bonus <= 4);
            paid += bonus > 0 ? 1 : 0;
        }
        assertEquals(config.getMaxHints(9), paid);
    }
}
