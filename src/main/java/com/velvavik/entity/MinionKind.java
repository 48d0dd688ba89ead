package com.velvavik.entity;

import com.velvavik.CathedralTheme;

/**
 * Esbirros genéricos. Cada tema tiene al menos uno de cada clase:
 * <ul>
 *   <li><strong>cuerpo a cuerpo</strong> — persigue y golpea;</li>
 *   <li><strong>a distancia</strong> — dispara un <em>rayo</em> de partículas del tema.</li>
 * </ul>
 * Cada esbirro tiene voz propia ({@code ModSounds#voice}).
 */
public enum MinionKind {

	THORN_BLOSSOM("thorn_blossom", CathedralTheme.CHERRY, false, 28, 7, 0.27, 4, 0.9f, 2.4f, Trait.ENTANGLER),
	PETAL_SPROUT("petal_sprout", CathedralTheme.CHERRY, true, 22, 0, 0.0, 3, 0.9f, 1.6f, Trait.ROOTED),
	PALE_STALKER("pale_stalker", CathedralTheme.PALE, false, 26, 6, 0.34, 3, 1.1f, 1.5f, Trait.NONE),
	MOSS_LANTERN("moss_lantern", CathedralTheme.PALE, true, 20, 0, 0.22, 2, 0.9f, 1.6f, Trait.FLOATING),
	ICICLE_WALKER("icicle_walker", CathedralTheme.ICE, false, 30, 6, 0.26, 6, 0.8f, 2.6f, Trait.NONE),
	BLIZZARD_WISP("blizzard_wisp", CathedralTheme.ICE, true, 18, 0, 0.24, 2, 0.9f, 2.0f, Trait.FLOATING),
	BOG_TOAD("bog_toad", CathedralTheme.SWAMP, false, 32, 6, 0.24, 3, 1.2f, 1.4f, Trait.LEAPER),
	MUD_SPITTER("mud_spitter", CathedralTheme.SWAMP, true, 24, 0, 0.0, 4, 1.0f, 1.5f, Trait.ROOTED),
	BLOOD_HOUND("blood_hound", CathedralTheme.CRIMSON, false, 24, 6, 0.38, 2, 0.9f, 1.4f, Trait.NONE),
	BLOOD_CHALICE("blood_chalice", CathedralTheme.CRIMSON, true, 20, 0, 0.22, 4, 0.8f, 1.6f, Trait.FLOATING),
	VOLT_BEETLE("volt_beetle", CathedralTheme.STORM, false, 30, 6, 0.30, 8, 1.2f, 1.0f, Trait.NONE),
	STORM_CLOUDLET("storm_cloudlet", CathedralTheme.STORM, true, 18, 0, 0.25, 2, 1.2f, 1.9f, Trait.FLOATING),
	SCULK_CRAWLER("sculk_crawler", CathedralTheme.DEEP, false, 40, 9, 0.32, 6, 1.3f, 1.0f, Trait.LEAPER),
	ECHO_SHRIEKER("echo_shrieker", CathedralTheme.DEEP, true, 34, 0, 0.0, 6, 1.0f, 1.8f, Trait.ROOTED),
	CORAL_CRAB("coral_crab", CathedralTheme.OCEAN, false, 30, 6, 0.28, 6, 1.3f, 0.9f, Trait.NONE),
	BUBBLE_JELLY("bubble_jelly", CathedralTheme.OCEAN, true, 20, 0, 0.22, 2, 1.0f, 1.8f, Trait.FLOATING),
	MAGMA_WHELP("magma_whelp", CathedralTheme.MAGMA, false, 34, 7, 0.30, 5, 1.3f, 1.2f, Trait.LEAPER),
	CINDER_WISP("cinder_wisp", CathedralTheme.MAGMA, true, 22, 0, 0.24, 2, 0.9f, 1.6f, Trait.FLOATING),
	VOID_STALKER("void_stalker", CathedralTheme.ENDER, false, 32, 7, 0.32, 3, 0.8f, 2.9f, Trait.BLINKER),
	VOID_WATCHER("void_watcher", CathedralTheme.ENDER, true, 24, 0, 0.22, 4, 1.0f, 1.8f, Trait.FLOATING),
	GRAVE_GHOUL("grave_ghoul", CathedralTheme.SOUL, false, 30, 6, 0.28, 5, 0.9f, 2.2f, Trait.NONE),
	LOST_SOUL("lost_soul", CathedralTheme.SOUL, true, 20, 0, 0.25, 2, 0.8f, 1.6f, Trait.FLOATING),
	ROSE_GUARD("rose_guard", CathedralTheme.LOVE, false, 30, 6, 0.28, 6, 0.9f, 2.0f, Trait.ENTANGLER),
	CHERUB("cherub", CathedralTheme.LOVE, true, 20, 0, 0.25, 2, 0.8f, 1.5f, Trait.FLOATING),
	CELESTIAL_GUARDIAN("celestial_guardian", CathedralTheme.SERAPH, false, 60, 11, 0.31, 12, 0.9f, 2.6f, Trait.NONE),
	HALO_SENTINEL("halo_sentinel", CathedralTheme.SERAPH, true, 40, 0, 0.26, 8, 1.0f, 1.8f, Trait.FLOATING),
	REEF_PIRANHA("reef_piranha", CathedralTheme.OCEAN, false, 14, 5, 0.36, 2, 0.8f, 0.8f, Trait.FLOATING),
	KISS_ANGEL("kiss_angel", CathedralTheme.LOVE, true, 16, 0, 0.26, 2, 0.7f, 1.2f, Trait.FLOATING);


	/** Comportamiento especial que diferencia a cada esbirro. */
	public enum Trait {
		NONE,
		/** Al golpear deja raíz espinosa (inmoviliza brevemente). */
		ENTANGLER,
		/** Salta hacia su objetivo cuando anda cerca. */
		LEAPER,
		/** Parado echando raíces: no se le empuja ni deambula. */
		ROOTED,
		/** Deja partículas de su elemento y apenas sufre daño por caída. */
		FLOATING,
		/** Cuerpo a cuerpo que se reposiciona con teleports cortos. */
		BLINKER
	}

	private final String id;
	private final CathedralTheme theme;
	private final boolean ranged;
	private final double health;
	private final double damage;
	private final double speed;
	private final double armor;
	private final float width;
	private final float height;
	private final Trait trait;

	MinionKind(String id, CathedralTheme theme, boolean ranged, double health, double damage,
			   double speed, double armor, float width, float height, Trait trait) {
		this.id = id;
		this.theme = theme;
		this.ranged = ranged;
		this.health = health;
		this.damage = damage;
		this.speed = speed;
		this.armor = armor;
		this.width = width;
		this.height = height;
		this.trait = trait;
	}

	public String id() {
		return this.id;
	}

	public CathedralTheme theme() {
		return this.theme;
	}

	/** {@code true} si dispara un rayo en vez de golpear cuerpo a cuerpo. */
	public boolean ranged() {
		return this.ranged;
	}

	public double health() {
		return this.health;
	}

	public double damage() {
		return this.damage;
	}

	public double speed() {
		return this.speed;
	}

	public double armor() {
		return this.armor;
	}

	public float width() {
		return this.width;
	}

	public float height() {
		return this.height;
	}

	public Trait trait() {
		return this.trait;
	}

	/** Esbirro cuerpo a cuerpo del tema indicado. */
	public static MinionKind melee(CathedralTheme theme) {
		return find(theme, false);
	}

	/** Esbirro a distancia del tema indicado. */
	public static MinionKind ranged(CathedralTheme theme) {
		return find(theme, true);
	}

	private static MinionKind find(CathedralTheme theme, boolean ranged) {
		for (MinionKind kind : values()) {
			if (kind.theme == theme && kind.ranged == ranged) {
				return kind;
			}
		}
		throw new IllegalStateException("Sin esbirro para " + theme);
	}
}
