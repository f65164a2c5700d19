// A stand-in for a Minecraft server, which is not served here: it loads a plug-in jar by its
// plugin.yml, enables it, and lets the players typed on standard input run its commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, World {
	/** Online players by lower-case name. */
	public final Map<String, OnlinePlayer> players = new HashMap<>();
	public final Map<Plugin, List<Listener>> listeners = new HashMap<>();
	public final Sender console = new Sender("console", true);
	private JavaPlugin plugin;

	public StandInServer() {
		Bukkit.setServer(this);
	}

	/**
	 * Usage: StandInServer plugin.jar, then one line a step on standard input.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		StandInServer server = new StandInServer();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
	}

	/**
	 * Reads plugin.yml through the loader, creates its main class, hands it its description and
	 * this server, and enables it.
	 */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * One line of input: "join NAME", "join NAME op", "NAME /COMMAND ARGS..." or, for the console,
	 * "/COMMAND ARGS...".
	 */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		if (words.length > 1 && words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new OnlinePlayer(words[1], words.length > 2 && words[2].equals("op")));
		} else if (words[0].startsWith("/")) {
			dispatch(console, words);
		} else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0].toLowerCase())) {
			dispatch(players.get(words[0].toLowerCase()), Arrays.copyOfRange(words, 1, words.length));
		} else if (!line.trim().isEmpty()) {
			print("console", "Not understood: " + line);
		}
	}

	/**
	 * Hands a command to the plug-in when its plugin.yml names it.
	 */
	private void dispatch(Sender sender, String[] words) {
		String label = words[0].substring(1);
		String name = label.toLowerCase();
		if (plugin.getDescription().getCommands().containsKey(name)) {
			plugin.onCommand(sender, new Command(name) {}, label, Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	/**
	 * Prints what a sender got, without colour codes.
	 */
	static String print(String name, String text) {
		text = text.replaceAll("\u00A7.", "");
		System.out.println("[" + name + "] " + text);
		return text;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.computeIfAbsent(plugin, key -> new ArrayList<>()).add(listener);
	}

	public String getName() {
		return "world";
	}

	/**
	 * The console, or a player: an op holds every permission, any other sender none.
	 */
	public class Sender implements CommandSender {
		/** The messages this sender got, without colour codes. */
		public final List<String> messages = new ArrayList<>();
		final String name;
		final boolean op;

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			messages.add(print(name, message));
		}

		public Server getServer() {
			return StandInServer.this;
		}

		public boolean hasPermission(String permission) {
			return op;
		}
	}

	/**
	 * A player who joins in survival at 0 64 0 with an empty inventory.
	 */
	public class OnlinePlayer extends Sender implements Player, PlayerInventory {
		public final Map<Material, Integer> items = new EnumMap<>(Material.class);
		public GameMode gameMode = GameMode.SURVIVAL;
		public Location location = new Location(StandInServer.this, 0, 64, 0);

		OnlinePlayer(String name, boolean op) {
			super(name, op);
		}

		public String getDisplayName() {
			return name;
		}

		public void setGameMode(GameMode mode) {
			gameMode = mode;
			print(name, "game mode " + mode);
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
			for (ItemStack stack : stacks) {
				if (stack.getType() != Material.AIR) {
					items.merge(stack.getType(), stack.getAmount(), Integer::sum);
					print(name, "given " + stack.getAmount() + " " + stack.getType());
				}
			}
			return new HashMap<>();
		}

		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return location.getWorld();
		}

		public boolean teleport(Location to) {
			location = to;
			print(name, "teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
			return true;
		}

		public boolean teleport(Entity destination) {
			return teleport(destination.getLocation());
		}
	}
}
