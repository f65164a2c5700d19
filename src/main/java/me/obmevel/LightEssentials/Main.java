/*
 * Handles gamemode, item-giving and teleport chat commands for a Bukkit server plugin, all inside
 * one onCommand method that branches on the command name. Each branch first checks a permission
 * node, sending the shared no_permissions message and stopping if it is missing, then checks the
 * argument count before acting. Commands from anything other than a Player are refused with a
 * message. Item names that are not numeric ids are resolved through getMatch, which scans the
 * Material values. onEnable registers the plugin as its own event listener and logs the name and
 * version from its description file.
 */
package me.obmevel.LightEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
implements Listener {
	/**
	 * Called by Bukkit when the plugin loads; registering this instance as the listener means any
	 * event handler methods on the class receive events for this plugin.
	 */
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
        
        PluginDescriptionFile pdffile = getDescription();
        
        getLogger().info("Enabled " + pdffile.getName() + " v" + pdffile.getVersion());
	}
	
    /**
     * Shared reply for every failed permission check; the colour code switches only the final word
     * to dark aqua.
     */
    String no_permissions = "You do not have " + ChatColor.DARK_AQUA + "permission";
    /**
     * Always returns true, so Bukkit never prints the command's usage text even when arguments are
     * wrong; each branch sends its own usage message instead. The command-name checks are separate
     * ifs rather than else-if, but only one name can match per call.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if ((sender instanceof Player)) {
        	Player player = (Player)sender;
        	if (cmd.getName().equalsIgnoreCase("gm")) {
        		if (!player.hasPermission("lightessentials.gamemode")) {
        			player.sendMessage(this.no_permissions);
        			return true;
        		}
        		// Only one or two arguments are accepted: "/gm 1" changes the sender, while "/gm 1
        		// name" changes the named player.
        		if ((args.length != 1) && (args.length != 2)) {
        			player.sendMessage("Use " + ChatColor.DARK_AQUA + "/gm <gamemode> <player>");
        			return true;
        		}
        		if (args.length == 1) {
        			try {
        				// Numeric modes are tried first; a non-numeric argument such as "creative"
        				// throws NumberFormatException and falls into the name matching below.
        				// Only 0, 1 and 2 map to modes, so "3" reaches the default case.
        				int gamemode = Integer.parseInt(args[0]);
        				switch (gamemode) {
						case 0:
							player.setGameMode(GameMode.SURVIVAL);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival");
							break;
						case 1:
							player.setGameMode(GameMode.CREATIVE);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative");
							break;
						case 2:
							player.setGameMode(GameMode.ADVENTURE);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure");
							break;
						default:
							player.sendMessage("Invalid gamemode. Use " + ChatColor.DARK_AQUA + "/gm <gamemode> <player>");
							break;
						}
        			} catch (NumberFormatException nfe) {
        				// Not a number, so match the gamemode by name
        				switch (args[0]) {
						// Name matching is case-sensitive because a switch on a String compares
						// with equals, so "Creative" is rejected while "creative" and "c" work.
						case "survival":
							player.setGameMode(GameMode.SURVIVAL);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival");
							break;
						case "s":
							player.setGameMode(GameMode.SURVIVAL);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival");
							break;
						case "creative":
							player.setGameMode(GameMode.CREATIVE);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative");
							break;
						case "c":
							player.setGameMode(GameMode.CREATIVE);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative");
							break;
						case "adventure":
							player.setGameMode(GameMode.ADVENTURE);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure");
							break;
						case "a":
							player.setGameMode(GameMode.ADVENTURE);
	        				player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure");
							break;
						default:
							player.sendMessage("Invalid gamemode. Use " + ChatColor.DARK_AQUA + "/gm <gamemode>");
							break;
						}
        			}
        		}
        		if (args.length == 2) {
        			// The player is looked up once for the null check and again for use; a name
        			// that matches no online player stops the command before the mode is parsed.
        			if (player.getServer().getPlayer(args[1]) == null) {
        				player.sendMessage("That" + ChatColor.DARK_AQUA + " player " + ChatColor.WHITE + "could not be found");
        				return true;
        			}
        			Player targetplayer = this.getServer().getPlayer(args[1]);
        			try {
        				int gamemode = Integer.parseInt(args[0]);
        				switch (gamemode) {
						case 0:
							targetplayer.setGameMode(GameMode.SURVIVAL);
	        				// The target is told who changed their mode through the sender's
	        				// display name; on success the sender gets no confirmation, only the
	        				// error message in the default case.
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case 1:
							targetplayer.setGameMode(GameMode.CREATIVE);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case 2:
							targetplayer.setGameMode(GameMode.ADVENTURE);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						default:
							player.sendMessage("Invalid gamemode. Use " + ChatColor.DARK_AQUA + "/gm <gamemode>");
							break;
						}
        			} catch (NumberFormatException nfe) {
        				// Not a number, so match the gamemode by name
        				switch (args[0]) {
						case "survival":
							targetplayer.setGameMode(GameMode.SURVIVAL);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case "s":
							targetplayer.setGameMode(GameMode.SURVIVAL);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case "creative":
							targetplayer.setGameMode(GameMode.CREATIVE);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case "c":
							targetplayer.setGameMode(GameMode.CREATIVE);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case "adventure":
							targetplayer.setGameMode(GameMode.ADVENTURE);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						case "a":
							targetplayer.setGameMode(GameMode.ADVENTURE);
	        				targetplayer.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure" + ChatColor.WHITE + " by " + player.getDisplayName());
							break;
						default:
							player.sendMessage("Invalid gamemode. Use " + ChatColor.DARK_AQUA + "/gm <gamemode> <player>");
							break;
						}
        			}
        		}
        	}
        	// /c, /s and /a are shortcuts that ignore any arguments and always change the sender's
        	// own mode, under the same permission node as /gm.
        	if (cmd.getName().equalsIgnoreCase("c")) {
        		if (!player.hasPermission("lightessentials.gamemode")) {
        			player.sendMessage(this.no_permissions);
        			return true;
        		}
        		player.setGameMode(GameMode.CREATIVE);
        		player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "creative");
        	}
        	if (cmd.getName().equalsIgnoreCase("s")) {
        		if (!player.hasPermission("lightessentials.gamemode")) {
        			player.sendMessage(this.no_permissions);
        			return true;
        		}
        		player.setGameMode(GameMode.SURVIVAL);
        		player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "survival");
        	}
        	if (cmd.getName().equalsIgnoreCase("a")) {
        		if (!player.hasPermission("lightessentials.gamemode")) {
        			player.sendMessage(this.no_permissions);
        			return true;
        		}
        		player.setGameMode(GameMode.ADVENTURE);
        		player.sendMessage("You gamemode has been set to " + ChatColor.DARK_AQUA + "adventure");
        	}
        	if (cmd.getName().equalsIgnoreCase("item")) {
        		if (!player.hasPermission("lightessentials.item")) {
        			player.sendMessage(this.no_permissions);
        			return true;
        		}
        		// Accepts /item <item>, /item <item> <amount> and /item <item> <amount> <player>.
        		if ((args.length != 1) && (args.length != 2) && (args.length != 3)) {
        			player.sendMessage("Use " + ChatColor.DARK_AQUA + "/item <item> <amount> <player>");
        			return true;
        		}
        		if (args.length == 1) {
        			boolean isId = false;
        			try {
                		// The parsed value is discarded; the parse only decides whether args[0] is
                		// treated as a numeric item id or as a material name.
                		Integer.parseInt(args[0]);
                		isId = true;
                	} catch (NumberFormatException e) {}
        			if (isId) {
        				player.getInventory().addItem(new ItemStack(Integer.parseInt(args[0])));
        			} else {
        				// A name with no match resolves to AIR through getMatch.
        				player.getInventory().addItem(new ItemStack(this.getMatch(args[0], player, 1)));
        			}
        		}
        		if (args.length == 2) {
        			boolean isId = false;
        			try {
                		// The amount is validated before the item, so "/item stone x" reports an
                		// invalid amount and adds nothing.
                		Integer.parseInt(args[1]);
                	} catch (NumberFormatException nfe) {
    		            player.sendMessage("Invalid " + ChatColor.DARK_AQUA + "amount");
    		            return true;
                	}
        			try {
                		Integer.parseInt(args[0]);
                		isId = true;
                	} catch (NumberFormatException e) {}
        			int amount = Integer.parseInt(args[1]);
        			// Amounts of zero or less pass the number check but add nothing and send no
        			// message.
        			if (amount > 0) {
        				if (isId) {
        					player.getInventory().addItem(new ItemStack(Integer.parseInt(args[0]), amount));
        				} else {
        					player.getInventory().addItem(new ItemStack(this.getMatch(args[0], player, amount), amount));
        				}
        			}
        		}
        		if (args.length == 3) {
					try {
                		Integer.parseInt(args[1]);
                	} catch (NumberFormatException nfe) {
    		            player.sendMessage("Invalid " + ChatColor.DARK_AQUA + "amount");
    		            return true;
                	}
        			// The target lookup runs after the amount check, so a bad amount is reported
        			// before an unknown player.
        			if (player.getServer().getPlayer(args[2]) == null) {
        				player.sendMessage("That" + ChatColor.DARK_AQUA + " player " + ChatColor.WHITE + "could not be found");
        				return true;
        			}
        			boolean isId = false;
        			Player targetplayer = this.getServer().getPlayer(args[2]);
        			try {
                		Integer.parseInt(args[0]);
                		isId = true;
                	} catch (NumberFormatException e) {}
        			int amount = Integer.parseInt(args[1]);
        			if (amount > 0) {
        				if (isId) {
        					targetplayer.getInventory().addItem(new ItemStack(Integer.parseInt(args[0]), amount));
        				} else {
        					// getMatch resolves only from the input string, so which player is
        					// passed does not change the material returned.
        					targetplayer.getInventory().addItem(new ItemStack(this.getMatch(args[0], player, amount), amount));
        				}
        			}
        		}
        	}
        	if (cmd.getName().equalsIgnoreCase("teleport")) {
        		if (!player.hasPermission("lightessentials.teleport")) {
        			player.sendMessage(this.no_permissions);
        			return true;
        		}
        		// Two arguments move one player to another; four move a player to coordinates.
        		if ((args.length != 2) && (args.length != 4)) {
        			player.sendMessage("Use " + ChatColor.DARK_AQUA + "/teleport <player> <player>");
        			player.sendMessage("Or " + ChatColor.DARK_AQUA + "/teleport <player> <x> <y> <z>");
        			return true;
        		}
        		if (args.length == 2) {
        			Player targetone = Bukkit.getPlayer(args[0]);
        			Player targettwo = Bukkit.getPlayer(args[1]);
        			if (targetone == null || targettwo == null) {
	        			player.sendMessage("That" + ChatColor.DARK_AQUA + " player " + ChatColor.WHITE + "could not be found");
	        			player.sendMessage("Make sure to use " + ChatColor.DARK_AQUA + "/teleport <player> <player> ");
	        			return true;
	        		}
        			// The first named player is moved to the second's current location; the sender
        			// need not be either of them.
        			targetone.teleport(targettwo);
        			player.sendMessage(ChatColor.DARK_AQUA + targetone.getDisplayName() + ChatColor.WHITE + " has been teleported to " + ChatColor.DARK_AQUA + targettwo.getDisplayName());
        		}
        		if (args.length == 4) {
        			Player target = Bukkit.getPlayer(args[0]);
        			if (target == null) {
	        			player.sendMessage("That" + ChatColor.DARK_AQUA + " player " + ChatColor.WHITE + "could not be found");
	        			return true;
	        		}
        			double x, y, z;
					// All three coordinates are parsed before anything moves, so one bad value
					// cancels the whole teleport.
					try {
						x = Double.parseDouble(args[1]);
						y = Double.parseDouble(args[2]);
						z = Double.parseDouble(args[3]);
					} catch (NumberFormatException nfe) {
    		            player.sendMessage("Enter valid " + ChatColor.DARK_AQUA + "numbers");
    		            return true;
                	}
        			// Coordinates are taken in the sender's world, not the target's, so a target
        			// elsewhere is moved into the sender's world. Example: "/teleport name 10 64
        			// -5" places the target at x=10, y=64, z=-5 there.
        			Location tp = new Location(player.getWorld(), x, y, z);
        			target.teleport(tp);
        			player.sendMessage(ChatColor.DARK_AQUA + target.getDisplayName() + ChatColor.WHITE + " has been teleported to " + ChatColor.DARK_AQUA + x + " " + y + " " + z);
        		}
        	}
        } else {
        	// Console and other non-player senders land here for every command this method
        	// handles, since the Player check wraps all branches.
        	sender.sendMessage("This command can only be executed by a player");
        }
		return true;
    }
    /**
     * Matches a material name either exactly, ignoring case, or with underscores removed, so
     * "diamond_sword", "DIAMOND_SWORD" and "diamondsword" all resolve to the same material. The
     * first match in Material.values() order wins, and the player and amount parameters are not
     * used.
     */
    public Material getMatch(String input, Player player, int amount) {
		for (Material material : Material.values()) {
			if (material.toString().equalsIgnoreCase(input)) {
				return material;
			} else if (material.toString().replace("_", "").equalsIgnoreCase(input)) {
				return material;
			}
		}
		// AIR is returned when nothing matches, so callers always receive a non-null Material.
		return Material.AIR;
	}
}
