// Stand-in for Bukkit's World (the Minecraft server's API): blocks made as they are first reached, and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
    }

    /** The living entities of this world. */
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** Called by an entity as it enters or leaves the world. */
    public void track(Entity entity, boolean present) {
        if (present)
            entities.add(entity);
        else
            entities.remove(entity);
    }

    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter) {
        return entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            // Entities are measured from their location here, not from their bounding box as in
            // Bukkit.
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z && filter.test(entity);
        }).collect(Collectors.toList());
    }

    public Item dropItem(Location location, ItemStack item) {
        return new Item(this, location, item);
    }

    /** Every player in the world hears the sound. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Entity entity : getEntities())
            if (entity instanceof Player)
                ((Player) entity).playSound(location, sound, volume, pitch);
    }

    /** Blows up the blocks around center, set off by an entity such as TNT or by a block such as a bed. */
    public void explode(Block center, boolean byEntity) {
        List<Block> hit = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                for (int dz = -1; dz <= 1; dz++)
                    if (!center.getRelative(dx, dy, dz).getType().isAir())
                        hit.add(center.getRelative(dx, dy, dz));
        Event event = byEntity ? new EntityExplodeEvent(hit) : new BlockExplodeEvent(center, hit);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled())
            hit.forEach(block -> block.setType(Material.AIR));
    }
}
