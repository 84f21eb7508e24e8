// Stand-in: the ad promo service is not rebuilt here; it shows no promo and leaves the slot empty.
package com.solvivan.newrebus.internal.ads.promo;

import android.content.Context;
import android.view.View;

public class PromoFragmentManager {

    private static PromoFragmentManager instance;

    public static PromoFragmentManager getInstance(Context context) {
        if (instance == null) {
            instance = new PromoFragmentManager();
        }
        return instance;
    }

    public void attachPromo(View layout, int containerId, boolean fullScreen) {
    }
}
