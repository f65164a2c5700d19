// A stand-in for the Bukkit API, which is not served here.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(int type) {
		this(type, 1);
	}

	/**
	 * An id that no material has gives AIR.
	 */
	public ItemStack(int type, int amount) {
		Material material = Material.getMaterial(type);
		this.type = material == null ? Material.AIR : material;
		this.amount = amount;
	}

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
}
