/*
 * Builds a single-pixel texture when constructed: a 1x1 int image filled with -1 is passed to
 * ShadersTex under the inherited multi-texture id.
 */
package net.elravan.shaders;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.resources.IResourceManager;

public class DefaultTexture extends AbstractTexture {

   public DefaultTexture() {
      // Null is acceptable here because loadTexture never reads the manager.
      this.loadTexture((IResourceManager)null);
   }

   @Override
   public void loadTexture(IResourceManager resourcemanager) {
      int size = intConstants[0];
      int[] ia = ShadersTex.createAIntImage(size, intConstants[1]);
      // intConstants[2] is 0 (both sides reduce to 25, and 25 & ~25 is 0), so both flags are
      // false.
      ShadersTex.setupTexture(this.getMultiTexID(), ia, size, size, intConstants[2] != 0, intConstants[2] != 0);
   }

   private static int[] intConstants;
   static {
      initIntConstants();
   }

   private static void initIntConstants() {
      intConstants = new int[3];
      intConstants[0] = " ".length();
      intConstants[1] = -" ".length();
      intConstants[2] = ((0x9d ^ 0x86) << (" ".length() << " ".length()) ^ (0xc9 ^ 0xbc)) & ((0x54 ^ 0x7f) << " ".length() ^ (0x6f ^ 0x20) ^ -" ".length());
   }

}
