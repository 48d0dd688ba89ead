package com.velvavik.boss;

/**
 * Implemented by every trial boss to expose its shared {@link BossCore}.
 */
public interface CathedralBoss {
    BossCore bossCore();
}
