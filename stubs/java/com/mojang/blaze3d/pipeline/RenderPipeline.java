// Stand-in for Minecraft's RenderPipeline: the stand-in draws every pipeline with Java2D.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
