// Stand-in for the Minecraft 1.8 host's yes/no screen (the host is not rebuilt; nothing is drawn); see README.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;

public class GuiYesNo extends GuiScreen {
    protected final GuiYesNoCallback parentScreen;
    protected final String messageLine1;
    protected final String messageLine2;
    protected final int parentButtonClickedId;

    public GuiYesNo(GuiYesNoCallback parent, String line1, String line2, int id) {
        this.parentScreen = parent;
        this.messageLine1 = line1;
        this.messageLine2 = line2;
        this.parentButtonClickedId = id;
    }

    @Override
    public void initGui() {
        buttonList.add(new GuiOptionButton(0, width / 2 - 155, height / 6 + 96, I18n.format("gui.yes")));
        buttonList.add(new GuiOptionButton(1, width / 2 + 5, height / 6 + 96, I18n.format("gui.no")));
    }

    @Override
    protected void actionPerformed(GuiButton button) {
        parentScreen.confirmClicked(button.id == 0, parentButtonClickedId);
    }
}
