// A stand-in for the Bukkit API, which is not served here.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	Server getServer();

	boolean hasPermission(String name);
}
