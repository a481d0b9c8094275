/*
 * Checks that player configuration JSON becomes a list of item types. An item is kept unless
 * "active" is false; a missing flag and a true flag both keep it. So of hat, cape and ears, only
 * hat and ears remain, in the order given.
 */
package net.elravan.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Test;

public class PlayerConfigurationParserTest {
    private final PlayerConfigurationParser parser = new PlayerConfigurationParser("Steve");

    @Test
    public void keepsTheActiveItemsTypes() {
        PlayerConfiguration configuration = parser.parsePlayerConfiguration(JsonParser.parseString(
                "{\"items\":[{\"type\":\"hat\"},{\"type\":\"cape\",\"active\":false},{\"type\":\"ears\",\"active\":true}]}"));
        assertEquals(Arrays.asList("hat", "ears"), configuration.getItemTypes());
    }

    @Test
    public void refusesWhatIsNotAnObject() {
        // A JSON array is refused with null, while an empty object gives a configuration with no
        // items.
        assertNull(parser.parsePlayerConfiguration(JsonParser.parseString("[1, 2]")));
        assertEquals(0, parser.parsePlayerConfiguration(JsonParser.parseString("{}")).getItemTypes().size());
    }
}
