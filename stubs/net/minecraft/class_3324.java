// Stand-in for Minecraft's PlayerManager: the connected players and the op list.
package net.minecraft;

import java.util.List;
import java.util.Set;

public record class_3324(List<class_3222> method_14571, Set<class_11560> ops) {
    public boolean method_14569(class_11560 player) {
        return ops.contains(player);
    }
}
