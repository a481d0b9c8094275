package sigma.evicted.module;

public interface Toggleable {

    boolean isEnabled();
    void onEnable();
    void onDisable();
    void setEnabled(boolean enabled);
    void toggle();
}
