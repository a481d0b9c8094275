package sigma.evicted.gui.altlogin;

import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.MinecraftFontRenderer;

/**
 * A text field that is drawn with every character of its text shown as '*'.
 */
public class PasswordTextField extends GuiTextField {
    public PasswordTextField(int componentId, MinecraftFontRenderer fontRenderer, int x, int y, int width, int height) {
        super(componentId, fontRenderer, x, y, width, height);
    }

    @Override
    public void drawTextBox() {
        String plain = this.text;
        this.text = plain.replaceAll(".", "*");
        super.drawTextBox();
        this.text = plain;
    }
}
