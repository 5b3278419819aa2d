// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
