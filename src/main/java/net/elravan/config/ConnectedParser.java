/*
 * Turns the text values of properties files into names, base paths, block matchers and integer
 * lists. parseMatchBlocks uses parseIntList for the metadata part. Both methods report bad input
 * through Config.warn, prefixed with context, and then skip that input instead of failing.
 */
package net.elravan.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.src.Config;

/**
 * Reads the names, paths and block lists of the add-on's properties files. context names the
 * reader in warnings.
 */
public class ConnectedParser {
    private final String context;

    public ConnectedParser(String context) {
        this.context = context;
    }

    /** The file name of path without its directory and extension: "a/b/cow.properties" gives "cow". */
    public String parseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot, so ".hidden" stays ".hidden"; a path without '/' is taken
        // whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The directory of path, without the last '/': "a/b/cow.properties" gives "a/b". */
    public String parseBasePath(String path) {
        int slash = path.lastIndexOf('/');
        // A path without '/' gives the empty string.
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /**
     * Blocks separated by spaces, each an id or a name ("stone", "minecraft:stone"), optionally
     * followed by ":" and metadata values or ranges ("1,3-5"). Unknown blocks are warned about and
     * left out; null when none is left.
     */
    public MatchBlock[] parseMatchBlocks(String propMatchBlocks) {
        if (propMatchBlocks == null) return null;
        List<MatchBlock> list = new ArrayList<>();
        for (String token : propMatchBlocks.trim().split("\\s+")) {
            // Blank input splits to one empty token, which is skipped, so the method returns null.
            if (token.isEmpty()) continue;
            String[] parts = token.split(":");
            int metaStart;
            int blockId;
            if (parts[0].matches("\\d+")) {
                // Numeric ids are taken as given, without a block lookup.
                blockId = Integer.parseInt(parts[0]);
                metaStart = 1;
            } else {
                // The second part is a domain unless it looks like metadata. "minecraft:wool:14"
                // gives the name minecraft:wool with metadata from part 2. "wool:14" gives
                // minecraft:wool with metadata from part 1.
                boolean domain = parts.length > 1 && !parts[1].matches("[\\d,\\-]+");
                String name = domain ? parts[0] + ":" + parts[1] : "minecraft:" + parts[0];
                metaStart = domain ? 2 : 1;
                Block block = Block.getBlockFromName(name);
                if (block == null) {
                    Config.warn(context + ": block not found: " + name);
                    continue;
                }
                blockId = Block.getIdFromBlock(block);
            }
            // Parts after the metadata part are ignored; with no metadata part, metadatas stays
            // null.
            int[] metadatas = metaStart < parts.length ? parseIntList(parts[metaStart]) : null;
            list.add(new MatchBlock(blockId, metadatas));
        }
        return list.isEmpty() ? null : list.toArray(new MatchBlock[0]);
    }

    /** Whole numbers and ranges separated by commas or spaces: "1,3-5" gives 1, 3, 4, 5. */
    public int[] parseIntList(String str) {
        List<Integer> values = new ArrayList<>();
        // str must not be null, since trim is called on it. Duplicates and order are kept: "3,1,3"
        // gives 3, 1, 3.
        for (String part : str.trim().split("[,\\s]+")) {
            String[] range = part.split("-");
            int min = Config.parseInt(range[0], -1);
            int max = range.length > 1 ? Config.parseInt(range[1], -1) : min;
            // A reversed range such as "5-3" is warned about and skipped.
            if (min < 0 || max < min) {
                Config.warn(context + ": invalid value: " + part);
                continue;
            }
            for (int i = min; i <= max; i++) values.add(i);
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }
}
