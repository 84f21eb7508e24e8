package com.solvivan.newrebus.internal;

/**
 * Settings of the app: its package, store and services, theme, links and the letter pool.
 */
public class AppConfig {

    public enum Market {
        PLAY, AMAZON
    }

    public static final String LATIN_ALPHABET = "abcdefghijklmnopqrstuvwxyz";
    public static final String CYRILLIC_ALPHABET = "абвгдежзийклмнопрстуфхцчшщъыьэюя";

    public final String packageName;
    public final GameFactory gameFactory;
    public boolean servicesEnabled = true;
    public Market market = Market.PLAY;
    public ThemeManager.ThemeStyle themeStyle = ThemeManager.ThemeStyle.MATERIAL;
    /**
     * This is a prefix. The package name is appended to it.
     */
    public String rateUrl = "market://details?id=";
    public String moreGamesUrl = "market://search?q=word+puzzle";
    public String shareText;
    /** How many letter tiles a puzzle offers: the answer's letters plus padding letters. */
    public int lettersCount = 12;
    /** The padding letters, in lower case. */
    public String alphabet;
    public int answerLength;

    public AppConfig(String packageName, GameFactory gameFactory) {
        this.packageName = packageName;
        this.gameFactory = gameFactory;
        // Built once from the default rateUrl, so changing rateUrl later leaves shareText as it
        // was.
        this.shareText = rateUrl + packageName;
        // App type 0 selects Cyrillic padding letters, and any other value selects Latin ones.
        this.alphabet = gameFactory.createAppType() == 0 ? CYRILLIC_ALPHABET : LATIN_ALPHABET;
    }

    public void setAnswerLength(int answerLength) {
        this.answerLength = answerLength;
    }

    /**
     * One bonus per two letters of the answer.
     */
    public int getMaxHints(int answerLength) {
        // Integer division: a 9-letter answer gives 4, and a 1-letter answer gives 0.
        return answerLength / 2;
    }
}
