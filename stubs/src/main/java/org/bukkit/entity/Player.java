// A stand-in for the Bukkit API, which is not served here.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	String getDisplayName();

	void setGameMode(GameMode mode);

	PlayerInventory getInventory();
}
