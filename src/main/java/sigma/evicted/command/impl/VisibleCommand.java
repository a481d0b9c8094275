/*
 * Toggles a module's hidden flag from a command and reports the new state in chat. execute expects
 * the command word plus exactly one module name. Any other count, or a name the module manager
 * does not know, throws CommandExecutionException with a message for the user.
 */
package sigma.evicted.command.impl;

import sigma.evicted.Evicted;
import sigma.evicted.command.Command;
import sigma.evicted.command.CommandExecutionException;
import sigma.evicted.module.Module;
import sigma.evicted.utils.Wrapper;

/**
 * Shows or hides a module in the module list.
 */
public final class VisibleCommand implements Command {
    @Override
    public String getUsage() {
        return "visible <module>";
    }

    @Override
    public void execute(String[] arguments) throws CommandExecutionException {
        // arguments[0] holds the alias that was typed, so a valid call, an alias followed by one
        // name, has length 2.
        if (arguments.length != 2) throw new CommandExecutionException(getUsage());
        Module module = Evicted.getInstance().getModuleManager().getModule(arguments[1]);
        if (module == null) throw new CommandExecutionException(arguments[1] + " is not a module");
        module.setHidden(!module.isHidden());
        Wrapper.addChatMessage(module.getLabel() + (module.isHidden() ? " is hidden" : " is shown"));
    }

    @Override
    public String[] getAliases() {
        // Any of these three words runs the same toggle.
        return new String[]{"visible", "hide", "v"};
    }
}
