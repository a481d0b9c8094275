package sigma.evicted.utils;

public final class MouseUtils {
    private MouseUtils() {
    }

    /**
     * True when the point lies in the box from (x, y), edges included.
     */
    public static boolean isInside(double mouseX, double mouseY, double x, double y, double width, double height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
