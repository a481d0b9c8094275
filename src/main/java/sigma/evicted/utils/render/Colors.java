package sigma.evicted.utils.render;

public final class Colors {
    public static final int PURPLE = 0xFF8A2BE2;
    public static final int TEAL = 0xFF008080;

    private Colors() {
    }
}
