package com.solvivan.newrebus;

import android.app.Application;

import com.solvivan.newrebus.games.wordguess.GuessWordFactory;
import com.solvivan.newrebus.internal.AppConfig;
import com.solvivan.newrebus.internal.AppConfigHolder;

/**
 * The start: builds the word-guess configuration and hands it to {@link AppConfigHolder}.
 */
public class RebusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so screens and ThemeManager can read the config
        // from the holder.
        AppConfigHolder.getInstance().setConfig(new AppConfig(getPackageName(), new GuessWordFactory()));
    }
}
