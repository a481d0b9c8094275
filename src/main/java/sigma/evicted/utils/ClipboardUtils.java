package sigma.evicted.utils;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void setClipboardContents(String text) {
        StringSelection selection = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
