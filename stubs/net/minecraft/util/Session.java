// Stand-in for the Minecraft 1.8 host's session (the host is not rebuilt; no sign-in service is reached); see README.
package net.minecraft.util;

/**
 * Only the username can be read back here; Minecraft's also exposes ID, token and profile.
 */
public class Session {
    private final String username;
    private final String playerID;
    private final String token;
    private final String sessionType;

    public Session(String username, String playerID, String token, String sessionType) {
        this.username = username;
        this.playerID = playerID;
        this.token = token;
        this.sessionType = sessionType;
    }

    public String getUsername() {
        return username;
    }
}
