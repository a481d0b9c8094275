/*
 * Contract for a chat command: its aliases, usage text and how it runs on split arguments.
 */
package sigma.evicted.command;

public interface Command {
    String getUsage();
    void execute(String[] arguments) throws CommandExecutionException;
    String[] getAliases();
}
