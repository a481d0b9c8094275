package net.elravan;

/**
 * Compact connected textures: the eight neighbours of a block face, in the order that
 * ConnectedTexturesCompact$1 maps to switch cases.
 */
public class ConnectedTexturesCompact {
    public enum Dir {
        UP,
        UP_RIGHT,
        RIGHT,
        DOWN_RIGHT,
        DOWN,
        DOWN_LEFT,
        LEFT,
        UP_LEFT
    }
}
