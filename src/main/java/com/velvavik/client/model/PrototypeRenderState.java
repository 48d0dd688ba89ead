package com.velvavik.client.model;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class PrototypeRenderState extends LivingEntityRenderState {
    /** Progress of the current melee swing, from the entity's attack animation. */
    public float attackAnim;
}
