// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {
}
