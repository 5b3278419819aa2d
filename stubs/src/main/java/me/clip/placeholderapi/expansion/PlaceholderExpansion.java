// Stand-in for PlaceholderAPI: no registry here serves it, so this holds only what Hydration calls.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PlaceholderExpansion {
    public abstract @NotNull String getIdentifier();

    public abstract @NotNull String getAuthor();

    public abstract @NotNull String getVersion();

    public boolean persist() {
        return false;
    }

    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        return null;
    }

    /** Records this expansion under its identifier, in place of any earlier one. */
    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }
}
