package com.solvivan.newrebus.data;

/**
 * Constants of a game mode; the word-guess mode has none.
 */
public class GameConstants {
}
