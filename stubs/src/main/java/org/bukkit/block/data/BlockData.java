// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
