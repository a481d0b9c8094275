/*
 * Collects item types in the order they are added, with duplicates kept, plus a flag set through
 * setInitialized.
 */
package net.elravan.player;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a player wears, as the player's configuration lists them. It is initialized once the
 * download of the configuration has been read.
 */
public class PlayerConfiguration {
    private final List<String> itemTypes = new ArrayList<>();
    private boolean initialized;

    public void addItemType(String type) {
        itemTypes.add(type);
    }

    public List<String> getItemTypes() {
        // Returns the live list rather than a copy, so changes made by a caller show up here.
        return itemTypes;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
