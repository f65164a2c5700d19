// A stand-in for the Bukkit API, which is not served here.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), TORCH(50), DIAMOND(264), IRON_INGOT(265),
	GOLD_INGOT(266), IRON_SWORD(267), DIAMOND_SWORD(276), BREAD(297);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * The material with this numeric id, or null when there is none.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
