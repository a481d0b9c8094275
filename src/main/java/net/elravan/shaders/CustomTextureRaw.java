/*
 * Creates and owns a GL texture built from pixel data the caller supplies. The upload call is
 * chosen by TextureType, and a fixed group of parameters is then set for that type. Construction
 * generates a name, binds it, uploads, and unbinds, so it needs a current GL context. When it
 * returns, the target has no texture bound. textureId is the only GL state that changes
 * afterwards: deleteTexture frees it and resets it to 0.
 */
package net.elravan.shaders;

import java.nio.ByteBuffer;

import net.elravan.texture.InternalFormat;
import net.elravan.texture.PixelFormat;
import net.elravan.texture.PixelType;
import net.elravan.texture.TextureType;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class CustomTextureRaw implements ICustomTexture {

   private TextureType type;
   private int textureUnit;
   private int textureId;
   /**
    * Filled by the static block before any constructor runs, and not changed afterwards.
    */
   private static int[] intConstants;
   static {
      initIntConstants();
   }

   // GL texture targets, parameter names and parameter values used below.
   private static void initIntConstants() {
      intConstants = new int[12];
      intConstants[0] = (0x34 ^ 0x5b) << (0x1e ^ 0x1b);
      // Evaluates to 0: both sides reduce to 76, and 76 & ~76 is 0. It serves as the mip level,
      // the border width, the unbind name and the reset id.
      intConstants[1] = (140 + 156 - 251 + 146 ^ (0x47 ^ 0x6c) << (" ".length() << " ".length())) << (" ".length() << " ".length()) & ((73 + 84 - -33 + 21 ^ "   ".length() << ("   ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
      intConstants[2] = 631 + 1637 - -577 + 2276 << " ".length();
      intConstants[3] = 614 + 6595 - -2609 + 7067 + (4103 + 2478 - 353 + 101) - (3640 + 321 - 3306 + 4244) + (1253 + 1757 - 553 + 1232 << (" ".length() << " ".length()));
      intConstants[4] = (0xef ^ 0x8a ^ "   ".length() << (0x2e ^ 0x2b)) << ((0x75 ^ 0x56) << (" ".length() << " ".length()) ^ 95 + 108 - 127 + 59);
      intConstants[5] = 830 + 5580 - -910 + 2023 + (1356 + 1595 - 1511 + 195 << " ".length()) - (366 + 964 - 143 + 46 << (" ".length() << " ".length())) + (" ".length() << (0x21 ^ 0x2a));
      intConstants[6] = 5178 + 2479 - 4835 + 7419;
      intConstants[7] = 3273 + 3125 - 5405 + 2560;
      intConstants[8] = 5833 + 3437 - 8216 + 9189;
      intConstants[9] = 13710 + 3949 - 4860 + 18380 + (959 + 7326 - 4688 + 8988 << " ".length()) - (28088 + 29458 - 39257 + 36630) + (19317 + 10409 - 13808 + 15531);
      intConstants[10] = 12009 + 15880 - 13370 + 1922 << " ".length();
      intConstants[11] = 24137 + 30419 - 40135 + 19616;
   }

   @Override
   public int getTextureUnit() {
      return this.textureUnit;
   }

   @Override
   public int getTextureId() {
      return this.textureId;
   }

   @Override
   public void deleteTexture() {
      // The >0 guard, together with the reset to 0 below, makes a second call do nothing.
      if (this.textureId > 0) {
         GL11.glDeleteTextures(this.textureId);
         this.textureId = intConstants[1];
      }

   }

   @Override
   public int getTarget() {
      // Bind and unbind use this id from the type, while each upload case below takes its target
      // from intConstants.
      return this.type.getId();
   }

   public CustomTextureRaw(TextureType type, InternalFormat internalformat, int width, int height, int depth, PixelFormat format, PixelType pixelType, ByteBuffer pixels, int textureUnit) {
      // Must be assigned before the bind below, because getTarget reads it.
      this.type = type;
      this.textureUnit = textureUnit;
      this.textureId = GL11.glGenTextures();
      GL11.glBindTexture(this.getTarget(), this.textureId);
      // A null type throws here, after a GL name has already been generated and bound.
      switch(type) {
      case TEXTURE_1D:
         // The 1D case ignores height and depth. Level and border are intConstants[1], which is 0.
         GL11.glTexImage1D(intConstants[0], intConstants[1], internalformat.getId(), width, intConstants[1], format.getId(), pixelType.getId(), pixels);
         // 1D sets parameter [2] to value [3], and parameters [4] and [6] to value [5]. The 2D and
         // rectangle cases also set [8] to [3], and 3D additionally sets [10] to [3].
         GL11.glTexParameteri(intConstants[0], intConstants[2], intConstants[3]);
         GL11.glTexParameteri(intConstants[0], intConstants[4], intConstants[5]);
         GL11.glTexParameteri(intConstants[0], intConstants[6], intConstants[5]);
         break;
      case TEXTURE_2D:
         GL11.glTexImage2D(intConstants[7], intConstants[1], internalformat.getId(), width, height, intConstants[1], format.getId(), pixelType.getId(), pixels);
         GL11.glTexParameteri(intConstants[7], intConstants[2], intConstants[3]);
         GL11.glTexParameteri(intConstants[7], intConstants[8], intConstants[3]);
         GL11.glTexParameteri(intConstants[7], intConstants[4], intConstants[5]);
         GL11.glTexParameteri(intConstants[7], intConstants[6], intConstants[5]);
         break;
      case TEXTURE_3D:
         // Only the 3D case uses depth, and it uploads through GL12.
         GL12.glTexImage3D(intConstants[9], intConstants[1], internalformat.getId(), width, height, depth, intConstants[1], format.getId(), pixelType.getId(), pixels);
         GL11.glTexParameteri(intConstants[9], intConstants[2], intConstants[3]);
         GL11.glTexParameteri(intConstants[9], intConstants[8], intConstants[3]);
         GL11.glTexParameteri(intConstants[9], intConstants[10], intConstants[3]);
         GL11.glTexParameteri(intConstants[9], intConstants[4], intConstants[5]);
         GL11.glTexParameteri(intConstants[9], intConstants[6], intConstants[5]);
         break;
      case TEXTURE_RECTANGLE:
         GL11.glTexImage2D(intConstants[11], intConstants[1], internalformat.getId(), width, height, intConstants[1], format.getId(), pixelType.getId(), pixels);
         GL11.glTexParameteri(intConstants[11], intConstants[2], intConstants[3]);
         GL11.glTexParameteri(intConstants[11], intConstants[8], intConstants[3]);
         GL11.glTexParameteri(intConstants[11], intConstants[4], intConstants[5]);
         GL11.glTexParameteri(intConstants[11], intConstants[6], intConstants[5]);
         break;
      // Any other type keeps a generated, bound name with no image and no parameters.
      default:
         break;
      }

      // Binding name 0 leaves the target with no texture bound.
      GL11.glBindTexture(this.getTarget(), intConstants[1]);
   }

}
