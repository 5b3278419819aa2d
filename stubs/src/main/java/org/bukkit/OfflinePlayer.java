// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    boolean isOnline();

    String getName();

    UUID getUniqueId();
}
