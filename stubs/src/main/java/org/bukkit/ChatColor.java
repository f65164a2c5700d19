// A stand-in for the Bukkit API, which is not served here.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
