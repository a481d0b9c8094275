/*
 * Turns a JSON tree into a PlayerConfiguration that lists the types of the active items. The
 * player name is used only to label the warning for input that is not an object. Callers must
 * handle a null result.
 */
package net.elravan.player;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.src.Config;

/**
 * Reads a player's configuration: a JSON object whose "items" array holds an object for each item
 * with its "type" and whether it is "active" (true when absent).
 */
public class PlayerConfigurationParser {
    private final String player;

    public PlayerConfigurationParser(String player) {
        this.player = player;
    }

    /** The configuration, or null when the JSON is not an object. */
    public PlayerConfiguration parsePlayerConfiguration(JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            Config.warn("Invalid player configuration: " + player);
            return null;
        }
        PlayerConfiguration configuration = new PlayerConfiguration();
        JsonObject object = json.getAsJsonObject();
        if (object.has("items")) {
            for (JsonElement element : object.getAsJsonArray("items")) {
                // An element that is not an object, or an "items" value that is not an array,
                // makes Gson throw, and the exception reaches the caller.
                JsonObject item = element.getAsJsonObject();
                // A missing "active" counts as true. Items without "type" are dropped, and
                // duplicate types are kept in file order.
                boolean active = !item.has("active") || item.get("active").getAsBoolean();
                if (active && item.has("type")) configuration.addItemType(item.get("type").getAsString());
            }
        }
        return configuration;
    }
}
