/*
 * Holds the client's shared managers and its event bus behind one eagerly created instance. start
 * builds the bus first, then the managers in a fixed order, and calls moduleManager.postInit last,
 * so post-initialisation sees every other manager. Every getter returns null until start has run,
 * and calling start again replaces all of them.
 */
package sigma.evicted;

import io.github.nevalackin.homoBus.EventBus;

import sigma.evicted.command.CommandManager;
import sigma.evicted.config.ConfigManager;
import sigma.evicted.event.Event;
import sigma.evicted.module.ModuleManager;
import sigma.evicted.notification.NotificationManager;
import sigma.evicted.player.PlayerManager;

/**
 * The client's singleton. The host calls start() once the game is up; the managers subscribe
 * themselves through getInstance(), so the instance exists before any of them is made.
 */
public final class Evicted {
    private static final Evicted INSTANCE = new Evicted();

    /**
     * Public and mutable; nothing in this class sets or reads it.
     */
    public String uuid;

    private EventBus<Event> eventBus;
    private ModuleManager moduleManager;
    private CommandManager commandManager;
    private ConfigManager configManager;
    private NotificationManager notificationManager;
    private PlayerManager playerManager;

    private Evicted() {
    }

    public static Evicted getInstance() {
        return INSTANCE;
    }

    public void start() {
        this.eventBus = new EventBus<>();
        this.moduleManager = new ModuleManager();
        this.commandManager = new CommandManager();
        this.configManager = new ConfigManager();
        this.notificationManager = new NotificationManager();
        this.playerManager = new PlayerManager();
        this.moduleManager.postInit();
    }

    public EventBus<Event> getEventBus() {
        return eventBus;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public CommandManager getCommandHandler() {
        return commandManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
