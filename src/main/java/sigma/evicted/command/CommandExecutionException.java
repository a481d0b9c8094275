/*
 * Checked exception a command throws to send a message back to the user in chat.
 */
package sigma.evicted.command;

public final class CommandExecutionException extends Exception {
    public CommandExecutionException(final String message) {
        super(message);
    }
}
