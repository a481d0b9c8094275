// Stand-in for the Minecraft 1.8 host's texture atlas sprite (the host is not rebuilt); see README.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
