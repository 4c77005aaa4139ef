package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Bukkit's SimpleCommandMap: commands by label and by "prefix:label".
public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase().trim();
        boolean registered = knownCommands.putIfAbsent(label.toLowerCase().trim(), command) == null;
        knownCommands.put(prefix + ":" + label.toLowerCase().trim(), command);
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
            knownCommands.put(prefix + ":" + alias.toLowerCase(), command);
        }
        command.register(this);
        return registered;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.trim().split(" +");
        Command command = getCommand(args[0]);
        if (command == null) return false;
        // Bukkit passes the label lowercased and wraps an exception from execute in a
        // CommandException; here args[0] goes as typed and exceptions propagate.
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
