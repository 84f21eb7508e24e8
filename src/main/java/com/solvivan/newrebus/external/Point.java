package com.solvivan.newrebus.external;

/**
 * A cell of the board: column x, row y.
 */
public class Point {

    /**
     * These are cells, not pixels. The board multiplies them by the tile size to place a tile.
     */
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
