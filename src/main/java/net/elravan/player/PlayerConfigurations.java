/*
 * Keeps one configuration per player name, so a later set for the same name replaces the earlier
 * one. Writes are synchronized on the class.
 */
package net.elravan.player;

import java.util.HashMap;
import java.util.Map;

/**
 * The configurations of the players seen so far, by player name.
 */
public class PlayerConfigurations {
    private static final Map<String, PlayerConfiguration> mapConfigurations = new HashMap<>();

    public static synchronized void setPlayerConfiguration(String player, PlayerConfiguration configuration) {
        mapConfigurations.put(player, configuration);
    }
}
