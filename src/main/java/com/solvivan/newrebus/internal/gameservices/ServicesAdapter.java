package com.solvivan.newrebus.internal.gameservices;

/**
 * The game services of one store; {@link com.solvivan.newrebus.internal.GameFactory} picks it.
 */
public interface ServicesAdapter {
}
