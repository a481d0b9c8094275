// Stand-in for the Minecraft 1.8 host's text field (the host is not rebuilt; nothing is drawn); see README.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    private final int id;
    protected final MinecraftFontRenderer fontRendererInstance;
    public int xPosition;
    public int yPosition;
    protected final int width;
    protected final int height;
    protected String text = "";
    protected int maxStringLength = 32;
    protected int cursorCounter;
    protected boolean enableBackgroundDrawing = true;
    protected boolean isFocused;
    protected boolean isEnabled = true;
    protected int lineScrollOffset;
    protected int cursorPosition;
    protected int selectionEnd;
    protected int enabledColor = 14737632;
    protected int disabledColor = 7368816;
    protected boolean visible = true;

    public GuiTextField(int componentId, MinecraftFontRenderer fontrendererObj, int x, int y, int width, int height) {
        this.id = componentId;
        this.fontRendererInstance = fontrendererObj;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
        this.cursorPosition = this.selectionEnd = this.text.length();
    }

    public void setMaxStringLength(int length) {
        this.maxStringLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    public void setFocused(boolean focused) {
        this.isFocused = focused;
    }

    public void updateCursorCounter() {
        ++cursorCounter;
    }

    /** A click focuses the field when inside it and unfocuses it when outside. */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // The game also moves the cursor to the clicked spot; here only focus changes.
        setFocused(mouseX >= xPosition && mouseX < xPosition + width && mouseY >= yPosition && mouseY < yPosition + height);
    }

    /** Typing while focused: backspace deletes, a printable character is added. */
    public boolean textboxKeyTyped(char typedChar, int keyCode) {
        if (!isFocused || !isEnabled) return false;
        // Unlike the game, editing happens only at the end: there is no copy, paste, selection or
        // cursor movement, backspace drops the last character, and the section sign is not
        // refused.
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) setText(text.substring(0, text.length() - 1));
            return true;
        }
        if (typedChar < ' ' || typedChar == 127) return false;
        setText(text + typedChar);
        return true;
    }

    public String getText() {
        return text;
    }

    public void drawTextBox() {
    }

    protected void drawCursorVertical(int startX, int startY, int endX, int endY) {
    }

    public int getMaxStringLength() {
        return maxStringLength;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public int getWidth() {
        return enableBackgroundDrawing ? width - 8 : width;
    }

    public boolean getVisible() {
        return visible;
    }
}
