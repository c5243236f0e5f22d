// Stand-in for the ClearLag plug-in: clearing a world removes its dropped items, but those that a listener of
// EntityRemoveEvent takes out of the list.
package me.minebuilders.clearlag;

import java.util.List;
import java.util.stream.Collectors;

import me.minebuilders.clearlag.events.EntityRemoveEvent;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

public class ClearLag extends JavaPlugin {

    public void clear(World world) {
        List<Entity> items = world.getEntities().stream().filter(entity -> entity instanceof Item).collect(Collectors.toList());
        EntityRemoveEvent event = new EntityRemoveEvent(items);
        getServer().getPluginManager().callEvent(event);
        event.getEntityList().forEach(Entity::remove);
    }
}
