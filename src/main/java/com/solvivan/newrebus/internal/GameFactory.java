/*
 * Abstract factory that supplies each game type's constants, puzzle objects, layout and raw
 * resources and activity class names, with shared defaults for the level, selector, options and
 * main activities. It also picks the game-services adapter from the configured market, and an app
 * type from the device language.
 */
package com.solvivan.newrebus.internal;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solvivan.newrebus.activity.LevelPackAdapter;
import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.data.Puzzle;
import com.solvivan.newrebus.internal.gameservices.AmazonServicesAdapter;
import com.solvivan.newrebus.internal.gameservices.PlayServicesAdapter;
import com.solvivan.newrebus.internal.gameservices.ServicesAdapter;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public abstract class GameFactory {

    public abstract GameConstants createConstants();

    public abstract Game createGame(Puzzle puzzle) throws JSONException;
    public abstract int createLevelFreq();

    public abstract int createGameLayoutResource(Context context);

    /**
     * Builds package:area/name with the name lower-cased, so area drawable and name Star give
     * package:drawable/star; Resources.getIdentifier returns 0 when no such resource exists.
     */
    protected int getResourceIdFromString(Context context, String area, String name) {
        return context.getResources().getIdentifier(String.format(AppConfigHolder.getInstance().getConfig().packageName + ":%s/%s", area, name.toLowerCase()), null, null);

    }

    public abstract String createGameActivityClassName();

    /**
     * The leading dot makes the name relative to the application package.
     */
    public String createLevelActivityClassName() {
        return ".activity.LevelActivity";
    }

    public String createLevelSelectorActivityClassName() {
        return ".activity.LevelPackSelActivity";
    }

    public BaseAdapter createLevelSelectorPackAdapter(Context context, List<String> entries) {
        return new LevelPackAdapter(context, entries);
    }

    public String createOptionsActivityClassName() {
        return ".activity.OptionsActivity";
    }

    public abstract int createRawResource(Context context, String locale);


    public String createMainActivityClassName() {
        return ".activity.MainMenu";
    }

    /**
     * Only enabled services on the PLAY market get PlayServicesAdapter; disabled services and
     * every other market fall back to AmazonServicesAdapter.
     */
    public ServicesAdapter createGameServicesAdapter() {
        ServicesAdapter adapter;
        if (AppConfigHolder.getInstance().getConfig().servicesEnabled) {
            switch (AppConfigHolder.getInstance().getConfig().market) {
                case PLAY:
                    adapter = new PlayServicesAdapter();
                    break;
                case AMAZON:
                    adapter = new AmazonServicesAdapter();
                    break;
                default:
                    adapter = new AmazonServicesAdapter();
                    break;
            }
        }
        else {
            adapter = new AmazonServicesAdapter();
        }
        return adapter;
    }

    /**
     * Returns 0 when the default locale's language is Russian, and 1 for any other language.
     */
    public int createAppType() {
        return (Locale.getDefault().getLanguage().trim().equals("ru") ? 0 : 1);
    }
}
