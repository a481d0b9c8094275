package sigma.evicted.module;

public enum ModuleCategory {
    COMBAT,
    MOVEMENT,
    PLAYER,
    VISUALS,
    MISCELLANEOUS
}
