/*
 * Checks the Reflector helpers that read and write fields of game classes through reflection. A
 * field is given by name, or by its index among the fields of one type in declaration order. A
 * field that cannot be found reports exists() as false, reads as null and refuses writes. The
 * chest test replaces a model on the renderer registered for TileEntityChest, the same kind of
 * change an adapter makes.
 */
package net.elravan.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBat;
import net.minecraft.client.model.ModelBlaze;
import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntityChest;

import org.junit.Test;

public class ReflectorTest {
    @Test
    public void indexedFieldsAreTheFieldsOfOneTypeInOrder() {
        ModelBat bat = new ModelBat();
        // ModelBat_ModelRenderers picks ModelRenderer fields by position. A bat has six of them,
        // at indexes 0 to 5.
        Object first = Reflector.getFieldValue(bat, Reflector.ModelBat_ModelRenderers, 0);
        Object last = Reflector.getFieldValue(bat, Reflector.ModelBat_ModelRenderers, 5);
        assertTrue(first instanceof ModelRenderer);
        assertNotSame(first, last);
        // Index 6, one past the last, and index -1 both give null instead of throwing.
        assertNull(Reflector.getFieldValue(bat, Reflector.ModelBat_ModelRenderers, 6));
        assertNull(Reflector.getFieldValue(bat, Reflector.ModelBat_ModelRenderers, -1));
    }

    @Test
    public void namedFieldsAreReadEvenWhenPrivate() {
        ModelBlaze blaze = new ModelBlaze();
        // blazeHead is read even though it is private. blazeSticks holds an array of 12 renderers.
        assertTrue(Reflector.getFieldValue(blaze, Reflector.ModelBlaze_blazeHead) instanceof ModelRenderer);
        assertEquals(12, ((ModelRenderer[]) Reflector.getFieldValue(blaze, Reflector.ModelBlaze_blazeSticks)).length);
    }

    @Test
    public void aRendererModelIsReplacedAsTheChestAdapterDoes() {
        // The dispatcher instance is static and shared, so the model set here stays on that
        // renderer for any later test in the same JVM.
        TileEntityChestRenderer renderer = (TileEntityChestRenderer) TileEntityRendererDispatcher.instance.getSpecialRendererByClass(TileEntityChest.class);
        assertNotNull(renderer);
        assertTrue(Reflector.TileEntityChestRenderer_simpleChest.exists());
        ModelBase model = new ModelChest();
        assertTrue(Reflector.setFieldValue(renderer, Reflector.TileEntityChestRenderer_simpleChest, model));
        assertSame(model, Reflector.getFieldValue(renderer, Reflector.TileEntityChestRenderer_simpleChest));
        // Only simpleChest changes; largeChest keeps its own model.
        assertNotSame(model, Reflector.getFieldValue(renderer, Reflector.TileEntityChestRenderer_largeChest));
    }

    @Test
    public void aMissingFieldNeitherExistsNorSets() {
        ReflectorField missing = new ReflectorField(ModelBat.class, "noSuchField");
        assertFalse(missing.exists());
        assertNull(Reflector.getFieldValue(new ModelBat(), missing));
        assertFalse(Reflector.setFieldValue(new ModelBat(), missing, null));
        // The field exists, but a String cannot be stored in a model field, so setFieldValue
        // returns false instead of throwing.
        assertFalse(Reflector.setFieldValue(new TileEntityChestRenderer(), Reflector.TileEntityChestRenderer_simpleChest, "not a model"));
    }
}
