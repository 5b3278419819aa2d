// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.block.data;

public interface Waterlogged extends BlockData {
    boolean isWaterlogged();

    void setWaterlogged(boolean waterlogged);
}
