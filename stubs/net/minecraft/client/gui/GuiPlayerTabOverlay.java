// Stand-in for the Minecraft 1.8 host's tab list overlay (the host is not rebuilt); see README.
package net.minecraft.client.gui;

import com.google.common.collect.Ordering;

import net.minecraft.client.network.NetworkPlayerInfo;

/**
 * The game orders spectators last and groups by team before name; this stub compares only names.
 */
public class GuiPlayerTabOverlay extends Gui {
    /** The tab list's order: by player name, ignoring case. */
    public static final Ordering<NetworkPlayerInfo> field_175252_a = Ordering.from(
            (a, b) -> a.getGameProfile().getName().compareToIgnoreCase(b.getGameProfile().getName()));
}
