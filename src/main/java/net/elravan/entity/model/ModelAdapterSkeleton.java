/*
 * Registers the skeleton as a biped entity model and builds a skeleton renderer whose main biped
 * model is the supplied model. Its single adapter name is decoded at class load: a small constants
 * table is set up first, then an encoded text and its key are read from the source file name,
 * XOR-decoded, and stored in decodedStrings for the constructor.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelSkeleton;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSkeleton;
import net.minecraft.entity.monster.EntitySkeleton;

public class ModelAdapterSkeleton extends ModelAdapterBiped {
   private static String[] encodedStrings;
   private static int[] intConstants;
   private static String[] decodedStrings;

   static {
      // intConstants must come first, since reading and decoding the file name both index through
      // it.
      initIntConstants();
      initEncodedStrings();
      initDecodedStrings();
   }

   public ModelAdapterSkeleton() {
      super(EntitySkeleton.class, decodedStrings[intConstants[0]], 0.7F);
   }

   @Override
   public ModelBase makeModel() {
      return new ModelSkeleton();
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
      RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
      RenderSkeleton renderSkeleton = new RenderSkeleton(renderManager);
      // The biped main model is set alongside mainModel, so the model passed in must be a
      // ModelBiped or the cast fails.
      Render.setModelBipedMain(renderSkeleton, (ModelBiped)modelBase);
      renderSkeleton.mainModel = modelBase;
      renderSkeleton.shadowSize = shadowSize;
      return renderSkeleton;
   }

   private static void initIntConstants() {
      // Two entries serve as the positions of the encoded text and of its key, and the second also
      // sets the size of the decoded table.
      intConstants = new int[2];
      intConstants[0] = (0x55 ^ 0x58) << " ".length() & ~((0x25 ^ 0x28) << " ".length());
      intConstants[1] = " ".length();
   }

   private static String decryptXorString(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key position starts where the character position starts and advances with it, so a key
      // shorter than the text repeats.
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = intConstants[0]; i < length; ++i) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return result.toString();
   }

   // The encoded string and its key are read from this class's source file name, between the marker characters.
   private static void initEncodedStrings() {
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[1]];
      // The first piece is the encoded name and the second is its key; the pieces are no longer
      // needed once the name is decoded.
      decodedStrings[intConstants[0]] = decryptXorString(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      encodedStrings = null;
   }
}
