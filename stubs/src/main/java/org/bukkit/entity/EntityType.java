// Stand-in for Bukkit's EntityType: a handful of mob types, and PLAYER, which the host can't spawn.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, CREEPER, SPIDER, PIG, COW, SHEEP, PLAYER, CHICKEN
}
