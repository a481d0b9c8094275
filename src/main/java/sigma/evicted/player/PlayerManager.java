package sigma.evicted.player;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The players named with the friend and enemy commands, each with an optional alias. Names match
 * ignoring case; add and remove return the player's name, or null when nothing changed.
 */
public final class PlayerManager {
    private final Map<String, String[]> players = new LinkedHashMap<>();

    public String add(String name, String alias, boolean replace) {
        String key = name.toLowerCase();
        if (players.containsKey(key) && !replace) return null;
        players.put(key, new String[]{name, alias});
        return name;
    }

    public String remove(String name) {
        String[] removed = players.remove(name.toLowerCase());
        return removed == null ? null : removed[0];
    }
}
