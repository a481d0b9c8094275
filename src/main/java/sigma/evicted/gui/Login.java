/*
 * Holds one shared text field and cannot be instantiated. The field is created once, when the
 * class is first initialized.
 */
package sigma.evicted.gui;

import net.minecraft.client.gui.GuiTextField;

import sigma.evicted.utils.TextFieldUtil;

public final class Login {
    /** The field the user's UUID is typed into; UUID.load fills it from the saved file. */
    public static final GuiTextField UUID = new TextFieldUtil(0, 0, 0, 200, 20, 0);

    private Login() {
    }
}
