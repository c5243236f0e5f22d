/*
 * Plays through the shop features on one server with Vault and ClearLag: creating shops from
 * signs, setting the sold item, opening menus, buying from basic and enhanced shops, paging
 * through stock, withdrawing sales, protecting shop blocks and keeping the display item alive.
 * Server, players and shops persist across the class's tests, so each test builds at its own x and
 * uses its own names. Shops built with the helper sell diamonds for 10.
 */
package me.selvarix.playershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

import me.minebuilders.clearlag.ClearLag;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.enums.ShopType;
import me.selvarix.playershop.menu.BasicShopMenu;
import me.selvarix.playershop.menu.EnhancedShopMenu;
import me.selvarix.playershop.menu.StocksMenu;
import me.selvarix.playershop.utils.DataUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShopJobsTest extends ServerTest {

    @BeforeAll
    static void startServer() throws IOException {
        // ClearLag is loaded so its listener is registered and the display item test can run a
        // clear.
        start(true, true);
    }

    private static Player buyer(String name, double balance) {
        Player buyer = server.join(name);
        // Accounts start at 0, so the deposit is the whole balance.
        economy.depositPlayer(buyer, balance);
        return buyer;
    }

    private static int amount(Player player) {
        // Slot 22 of a basic shop menu holds the sold item, whose stack size is the amount to buy.
        return player.getOpenInventory().getItem(22).getAmount();
    }

    @Test
    void signCreatesShop() {
        Player owner = server.join("Ann");
        Block chest = chest(0, 0);
        Block sign = sign(owner, chest, "[basic]", "10");
        Shop shop = plugin.getShops().get(chest.getLocation());
        assertEquals(10, shop.getPrice());
        assertEquals(ShopType.BASIC, shop.getShopType());
        // The saved entry reads owner UUID, name, price, sales, shop type and sold item; sales
        // start at 0 and the item is AIR because none has been set yet.
        assertEquals(owner.getUniqueId() + ";Ann;10;0;BASIC;AIR", saved(shop));
        // The second sign line, which held the price, now names the owner.
        assertEquals("\u00A70Ann's shop", ((Sign) sign.getState()).getLine(1));
        assertSaw(owner, "Shop has been created");
    }

    @Test
    void signIsRefusedWithoutPermissionOrWithBlockAboveAndIgnoredWithoutPrice() {
        Player denied = server.join("Ben");
        // Without the create permission the shop is refused and the sign's first line is left
        // blank.
        denied.setPermission("playershop.create", false);
        Block chest = chest(4, 0);
        Block sign = sign(denied, chest, "[basic]", "10");
        assertSaw(denied, "You have no permission to create shops");
        assertEquals("", ((Sign) sign.getState()).getLine(0));

        Player owner = server.join("Cid");
        // A block on top of the chest also refuses the shop; the same sign is then rewritten by a
        // player who was not denied.
        chest.getRelative(BlockFace.UP).setType(Material.STONE);
        owner.write(sign, "[enhanced]", "10");
        assertSaw(owner, "There must be no block the chest");
        chest.getRelative(BlockFace.UP).setType(Material.AIR);
        // A price that is not a number is ignored: the sign keeps the text as written and no shop
        // is made.
        owner.write(sign, "[enhanced]", "ten");
        assertEquals("ten", ((Sign) sign.getState()).getLine(1));
        assertNull(plugin.getShops().get(chest.getLocation()));
    }

    @Test
    void ownerSetsItemBySneakingLeftClick() {
        Player owner = server.join("Dan");
        Block sign = sign(owner, chest(8, 0), "[basic]", "10");
        Player other = server.join("Eve");
        other.setSneaking(true);
        other.setItemInHand(new ItemStack(Material.STONE));
        // A sneaking left click by someone other than the owner changes nothing, and neither does
        // the owner's with an empty hand, so the sold item stays AIR.
        other.click(sign, Action.LEFT_CLICK_BLOCK);
        owner.setSneaking(true);
        owner.click(sign, Action.LEFT_CLICK_BLOCK);
        assertEquals(Material.AIR, shopAt(sign).getSold());

        owner.setItemInHand(new ItemStack(Material.DIAMOND));
        owner.click(sign, Action.LEFT_CLICK_BLOCK);
        Shop shop = shopAt(sign);
        assertEquals(Material.DIAMOND, shop.getSold());
        assertTrue(saved(shop).endsWith(";DIAMOND"));
        Item display = shop.getDisplay();
        // The display is an item entity carrying the plugin's data, named with the price and
        // placed centred one block above the chest: chest at 8, 64, 0 gives 8.5, 65, 0.5.
        assertTrue(DataUtils.hasData(display));
        assertEquals(Material.DIAMOND, display.getItemStack().getType());
        assertEquals("\u00A76$10 \u00A77each", display.getCustomName());
        assertEquals(new Location(world, 8.5, 65, 0.5), display.getLocation());
    }

    @Test
    void signOpensTheMenuOfItsShopType() {
        Block basic = shop("Fay", 12, "[basic]", new ItemStack(Material.DIAMOND, 5));
        shopAt(basic).setSales(20);
        Player owner = server.getPlayerExact("Fay");
        owner.click(basic, Action.RIGHT_CLICK_BLOCK);
        Inventory menu = owner.getOpenInventory();
        // Basic menu layout: 27 slots, sold item at 22, chest button at 18 and player head at 4.
        assertInstanceOf(BasicShopMenu.class, menu.getHolder());
        assertEquals(27, menu.getSize());
        assertEquals(Material.DIAMOND, menu.getItem(22).getType());
        assertEquals(Material.CHEST, menu.getItem(18).getType());
        assertEquals(Material.PLAYER_HEAD, menu.getItem(4).getType());

        Block enhanced = shop("Gus", 16, "[enhanced]", new ItemStack(Material.DIAMOND, 5), new ItemStack(Material.STONE, 3));
        Player buyer = server.join("Hal");
        buyer.click(enhanced, Action.RIGHT_CLICK_BLOCK);
        menu = buyer.getOpenInventory();
        assertInstanceOf(EnhancedShopMenu.class, menu.getHolder());
        // The enhanced menu lists the chest's stacks, so the second stack, 3 stone, shows in slot
        // 1.
        assertEquals(new ItemStack(Material.STONE, 3), menu.getItem(1));

        // A basic shop with no item set turns buyers away, while an enhanced one without an item
        // still opens for a buyer and only prompts its owner to set the display item.
        buyer.click(sign(server.join("Ida"), chest(20, 0), "[basic]", "5"), Action.RIGHT_CLICK_BLOCK);
        assertSaw(buyer, "Unidentified Shop");
        Player unsetOwner = server.join("Jon");
        Block unset = sign(unsetOwner, chest(24, 0), "[enhanced]", "5");
        buyer.click(unset, Action.RIGHT_CLICK_BLOCK);
        assertSame(shopAt(unset), ((EnhancedShopMenu) buyer.getOpenInventory().getHolder()).getShop());
        unsetOwner.click(unset, Action.RIGHT_CLICK_BLOCK);
        assertSaw(unsetOwner, "Please set the shop's display item");
    }

    @Test
    void basicShopSellsTheAmountChosen() {
        Block sign = shop("Kim", 28, "[basic]", new ItemStack(Material.DIAMOND, 64));
        Player buyer = buyer("Lea", 100);
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        // The amount starts at 1 and each click on slot 10 adds one, giving 3: 3 × 10 = 30 is
        // taken from 100, leaving 70; the chest drops from 64 to 61 diamonds and sales rise from 0
        // to 30.
        buyer.click(10);
        buyer.click(10);
        buyer.click(22);
        assertEquals(70, economy.getBalance(buyer));
        assertEquals(new ItemStack(Material.DIAMOND, 3), buyer.getInventory().getItem(0));
        assertEquals(61, count(sign.getRelative(BlockFace.NORTH), Material.DIAMOND));
        assertEquals(30, shopAt(sign).getSales());
        assertTrue(saved(shopAt(sign)).contains(";10;30;BASIC;"));
    }

    @Test
    void amountButtonsKeepTheAmountFromOneToSixtyFour() {
        Player buyer = server.join("Max");
        buyer.click(shop("Ned", 32, "[basic]"), Action.RIGHT_CLICK_BLOCK);
        // Each pair is a slot clicked and the amount expected: 12 jumps to 64, 10 stays capped at
        // 64, 16 takes one (63), 15 takes 32 (31), 11 adds 32 (63, then capped at 64), 14 resets
        // to 1, 16 and 15 stop at 1, and 11 gives 33.
        int[][] clicks = {{12, 64}, {10, 64}, {16, 63}, {15, 31}, {11, 63}, {11, 64}, {14, 1}, {16, 1}, {15, 1}, {11, 33}};
        for (int[] click : clicks) {
            buyer.click(click[0]);
            assertEquals(click[1], amount(buyer), "after slot " + click[0]);
        }
        // The lore total is amount times price: 33 × 10 = 330.
        assertTrue(buyer.getOpenInventory().getItem(22).getItemMeta().getLore().contains("\u00A7bTotal\u00A77\u27A5 $330"));
    }

    @Test
    void basicPurchaseNeedsBalanceAndStock() {
        Block sign = shop("Oli", 36, "[basic]", new ItemStack(Material.DIAMOND, 2));
        Player owner = server.getPlayerExact("Oli");
        Player buyer = buyer("Pam", 25);
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        // Slot 11 raises the amount to 33, costing 330 against a balance of 25, so the purchase is
        // refused.
        buyer.click(11);
        buyer.click(22);
        assertSaw(buyer, "You don't have enough balance");
        economy.depositPlayer(buyer, 100);
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        // After the deposit the balance of 125 covers the price, but the chest holds only 2
        // diamonds, fewer than asked; the buyer is told, the owner is asked to restock, and
        // neither money nor items move.
        buyer.click(10);
        buyer.click(10);
        buyer.click(22);
        assertSaw(buyer, "Not enough stock");
        assertSaw(owner, "Please restock your shop!");
        assertEquals(125, economy.getBalance(buyer));
        assertEquals(2, count(sign.getRelative(BlockFace.NORTH), Material.DIAMOND));
        assertNull(buyer.getInventory().getItem(0));
    }

    @Test
    void enhancedShopSellsTheStackChosen() {
        Block sign = shop("Quin", 40, "[enhanced]", new ItemStack(Material.DIAMOND, 5), new ItemStack(Material.STONE, 7));
        Player buyer = buyer("Rex", 15);
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        // Slot 30 matches no chest stack, so the preview at slot 49 shows a red pane; choosing
        // slot 1 previews the 7 stone and puts the lime wool button at 47.
        buyer.click(30);
        assertEquals(Material.RED_STAINED_GLASS_PANE, buyer.getOpenInventory().getItem(49).getType());
        buyer.click(1);
        assertEquals(new ItemStack(Material.STONE, 7), buyer.getOpenInventory().getItem(49));
        assertEquals(Material.LIME_WOOL, buyer.getOpenInventory().getItem(47).getType());
        buyer.click(47);
        // The price covers the whole stack: 15 − 10 leaves 5 for all 7 stone, the chest's stone is
        // gone, and sales become 10.
        assertEquals(5, economy.getBalance(buyer));
        assertEquals(new ItemStack(Material.STONE, 7), buyer.getInventory().getItem(0));
        assertEquals(0, count(sign.getRelative(BlockFace.NORTH), Material.STONE));
        assertEquals(10, shopAt(sign).getSales());
        assertTrue(saved(shopAt(sign)).contains(";10;10;ENHANCED;"));

        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        buyer.click(0);
        buyer.click(47);
        // With 5 left against a price of 10 the diamonds are refused and stay in the chest.
        assertSaw(buyer, "You don't have enough coins");
        assertEquals(5, count(sign.getRelative(BlockFace.NORTH), Material.DIAMOND));

        economy.depositPlayer(buyer, 10);
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        buyer.click(0);
        ((Chest) sign.getRelative(BlockFace.NORTH).getState()).getInventory().setItem(0, null);
        // The chosen stack was emptied from the chest after choosing and before confirming, so the
        // purchase is refused for stock and the balance of 15 is kept.
        buyer.click(47);
        assertSaw(buyer, "Not enough stock");
        assertEquals(15, economy.getBalance(buyer));
        assertNull(buyer.getInventory().getItem(1));
    }

    @Test
    void purchasesThatDoNotFitAreDroppedAtTheBuyersFeet() {
        Block basic = shop("Fin", 84, "[basic]", new ItemStack(Material.DIAMOND, 64));
        Block enhanced = shop("Gia", 88, "[enhanced]", new ItemStack(Material.STONE, 5));
        Player buyer = buyer("Hugo", 100);
        // The buyer stands at 86, 64, 9, so the items found exactly there are the dropped
        // purchases.
        Location feet = new Location(world, 86, 64, 9);
        buyer.teleport(feet);
        // Slots 0 to 35 are the main inventory and hotbar; filling them all leaves no room for the
        // purchases.
        for (int slot = 0; slot < 36; slot++)
            buyer.getInventory().setItem(slot, new ItemStack(Material.ARROW, 64));
        buyer.click(basic, Action.RIGHT_CLICK_BLOCK);
        // Buying at once takes the starting amount of 1 diamond; then the 5 stone are chosen and
        // bought, and both land as items at the buyer's feet.
        buyer.click(22);
        buyer.click(enhanced, Action.RIGHT_CLICK_BLOCK);
        buyer.click(0);
        buyer.click(47);
        assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND), new ItemStack(Material.STONE, 5)),
                world.getNearbyEntities(feet, 0, 0, 0, entity -> entity instanceof Item).stream()
                        .map(entity -> ((Item) entity).getItemStack()).collect(Collectors.toList()));
    }

    @Test
    void menusPageThroughADoubleChestAndStocksGoBack() {
        Block sign = shop("Sue", 44, "[enhanced]");
        Block basic = shop("Tom", 50, "[basic]");
        // Each shop chest gets a chest to its east, making a 54-slot double chest, filled with 50
        // stone stacks sized 1 to 50 so a stack's size tells its slot.
        for (Block chest : new Block[] {sign.getRelative(BlockFace.NORTH), basic.getRelative(BlockFace.NORTH)}) {
            chest.getRelative(BlockFace.EAST).setType(Material.CHEST);
            Inventory inventory = ((Chest) chest.getState()).getInventory();
            for (int slot = 0; slot < 50; slot++)
                inventory.setItem(slot, new ItemStack(Material.STONE, slot + 1));
        }
        Player buyer = server.join("Uma");
        buyer.click(basic, Action.RIGHT_CLICK_BLOCK);
        buyer.click(18);
        assertInstanceOf(StocksMenu.class, buyer.getOpenInventory().getHolder());
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        for (int step = 0; step < 2; step++) {
            // A page shows 45 stacks, slot 44 holding the 45th; slot 53 turns the page, where the
            // 50th stack sits at slot 49 − 45 = 4 and slot 5 is a filler pane. The second pass
            // checks the stocks menu reached from the basic shop's slot 18.
            assertEquals(new ItemStack(Material.STONE, 45), buyer.getOpenInventory().getItem(44));
            assertEquals(Material.STONE_BUTTON, buyer.getOpenInventory().getItem(53).getType());
            buyer.click(53);
            assertEquals(new ItemStack(Material.STONE, 50), buyer.getOpenInventory().getItem(4));
            assertEquals(Material.LIGHT_GRAY_STAINED_GLASS_PANE, buyer.getOpenInventory().getItem(5).getType());
            buyer.click(45);
            buyer.click(basic, Action.RIGHT_CLICK_BLOCK);
            buyer.click(18);
        }
        // Slot 49 of the stocks menu leads back to the basic shop menu.
        buyer.click(49);
        assertInstanceOf(BasicShopMenu.class, buyer.getOpenInventory().getHolder());
    }

    @Test
    void onlyTheOwnerWithdrawsTheSales() {
        Block basic = shop("Val", 56, "[basic]");
        Block enhanced = shop("Val", 60, "[enhanced]");
        Player owner = server.getPlayerExact("Val");
        Player other = server.join("Wes");
        // The player head sits at slot 4 in the basic menu and at 51 in the enhanced one.
        int[] skulls = {4, 51};
        Block[] signs = {basic, enhanced};
        for (int i = 0; i < 2; i++) {
            shopAt(signs[i]).setSales(30);
            other.click(signs[i], Action.RIGHT_CLICK_BLOCK);
            other.click(skulls[i]);
            assertEquals(0, economy.getBalance(other));
            owner.click(signs[i], Action.RIGHT_CLICK_BLOCK);
            owner.click(skulls[i]);
            // Only the owner is paid; Val owns both shops, so the balance grows to 30, then 60,
            // and each shop's sales drop to 0 in memory and on file.
            assertEquals(30 * (i + 1), economy.getBalance(owner));
            assertEquals(0, shopAt(signs[i]).getSales());
            assertTrue(saved(shopAt(signs[i])).contains(";10;0;"));
        }
    }

    @Test
    void shopChestAndSignWithstandOthersAndExplosions() {
        Block sign = shop("Xan", 64, "[basic]");
        Block chest = sign.getRelative(BlockFace.NORTH);
        Player owner = server.getPlayerExact("Xan");
        Player other = server.join("Yul");
        other.click(chest, Action.RIGHT_CLICK_BLOCK);
        // Others cannot open a shop's chest, while its owner gets the 27-slot chest.
        assertNull(other.getOpenInventory());
        owner.click(chest, Action.RIGHT_CLICK_BLOCK);
        assertEquals(27, owner.getOpenInventory().getSize());
        // Others cannot break the sign, and the owner cannot break the chest.
        assertFalse(other.breakBlock(sign));
        assertFalse(owner.breakBlock(chest));
        assertSaw(owner, "You must destroy the sign to destroy the shop");
        // A second sign on the chest and any block on top of it are refused.
        assertNull(owner.place(chest, BlockFace.WEST, Material.OAK_SIGN));
        assertSaw(owner, "Chest is already a shop");
        assertNull(other.place(chest, BlockFace.UP, Material.STONE));
        assertSaw(other, "You can't place blocks above a shop!");
        // The explosion is tried with both settings of the flag; each time the stone beside the
        // chest is destroyed while chest and sign stay.
        for (boolean byEntity : new boolean[] {true, false}) {
            chest.getRelative(BlockFace.EAST).setType(Material.STONE);
            world.explode(chest, byEntity);
            assertEquals(Material.AIR, chest.getRelative(BlockFace.EAST).getType());
            assertEquals(Material.CHEST, chest.getType());
            assertEquals(Material.OAK_WALL_SIGN, sign.getType());
        }
    }

    @Test
    void doubleChestShopKeepsOthersOut() {
        Block sign = shop("Zoe", 68, "[basic]");
        // The chest placed east joins the shop chest into a double chest, and its half is guarded
        // as the shop's own.
        Block right = sign.getRelative(BlockFace.NORTH).getRelative(BlockFace.EAST);
        right.setType(Material.CHEST);
        Player owner = server.getPlayerExact("Zoe");
        Player other = server.join("Abe");
        other.click(right, Action.RIGHT_CLICK_BLOCK);
        assertNull(other.getOpenInventory());
        owner.click(right, Action.RIGHT_CLICK_BLOCK);
        assertEquals(54, owner.getOpenInventory().getSize());
        assertNull(owner.place(right, BlockFace.SOUTH, Material.OAK_SIGN));
        assertSaw(owner, "Chest is already a shop");
        assertNull(other.place(right, BlockFace.UP, Material.STONE));
        assertSaw(other, "You can't place blocks above a shop!");
    }

    @Test
    void ownerOrOpRemovesTheShopAndTakesItsSales() {
        Block sign = shop("Bea", 72, "[basic]");
        Shop shop = shopAt(sign);
        shop.setSales(40);
        Player owner = server.getPlayerExact("Bea");
        // Breaking the sign as owner pays out the 40 in sales, kills the display item and removes
        // the shop from memory and from its file.
        assertTrue(owner.breakBlock(sign));
        assertEquals(40, economy.getBalance(owner));
        assertTrue(shop.getDisplay().isDead());
        assertNull(shopAt(sign));
        assertNull(saved(shop));

        Block other = shop("Cal", 76, "[enhanced]");
        Player op = server.join("Dee");
        // An operator may break another player's shop.
        op.setOp(true);
        assertTrue(op.breakBlock(other));
        assertNull(shopAt(other));
        server.getScheduler().advance(30);
        assertSaw(owner, "Shop has been removed successfully");
    }

    @Test
    void displayItemIsKeptFromDespawnMergePickupDamageAndClearLag() {
        Item display = shopAt(shop("Eli", 80, "[basic]")).getDisplay();
        Item dropped = world.dropItem(new Location(world, 80, 70, 5), new ItemStack(Material.STONE));
        for (Item item : new Item[] {display, dropped}) {
            // Each event is cancelled for the display item and left alone for an ordinary dropped
            // item.
            Event[] events = {new ItemDespawnEvent(item), new ItemMergeEvent(item), new EntityPickupItemEvent(item), new EntityDamageEvent(item)};
            for (Event event : events) {
                server.getPluginManager().callEvent(event);
                assertEquals(item == display, event.isCancelled(), event.getClass().getSimpleName());
            }
        }
        ((ClearLag) server.getPluginManager().getPlugin("ClearLag")).clear(world);
        // After the clear only the display survives, so it was taken off the event's list while
        // the other item was removed.
        assertFalse(display.isDead());
        assertTrue(dropped.isDead());
    }
}
