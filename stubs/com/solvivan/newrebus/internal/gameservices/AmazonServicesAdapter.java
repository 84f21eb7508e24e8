// Stand-in: the Amazon game services (sign-in, leaderboards) are not rebuilt here; this adapter does nothing.
package com.solvivan.newrebus.internal.gameservices;

public class AmazonServicesAdapter implements ServicesAdapter {
}
