/*
 * Checks how a quadruped model adapter names the parts of a model and finds them, and how a model
 * variable reads and writes one attribute of a part. The adapter is an anonymous subclass that
 * makes a cow model and no renderer, which is enough for part lookup. A ModelVariableFloat ties a
 * name such as "head.rx" to a part and an attribute code.
 */
package net.elravan.entity.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.elravan.entity.model.anim.ModelUpdater;
import net.elravan.entity.model.anim.ModelVariableFloat;
import net.elravan.entity.model.anim.ModelVariableUpdater;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBat;
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.passive.EntityCow;

import org.junit.Test;

public class ModelPartsTest {
    /**
     * Uses the name "cow" and a shadow size of 0.7. makeEntityRender returns null because none of
     * these tests render anything.
     */
    private final ModelAdapterQuadruped adapter = new ModelAdapterQuadruped(EntityCow.class, "cow", 0.7F) {
        @Override
        public ModelBase makeModel() {
            return new ModelCow();
        }

        @Override
        public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
            return null;
        }
    };

    @Test
    public void aQuadrupedsPartsAreFoundByName() {
        ModelCow cow = (ModelCow) adapter.makeModel();
        // The names come in a fixed order: head, body, then leg1 to leg4.
        assertArrayEquals(new String[]{"head", "body", "leg1", "leg2", "leg3", "leg4"}, adapter.getModelRendererNames());
        assertSame(cow.head, adapter.getModelRenderer(cow, "head"));
        assertSame(cow.leg4, adapter.getModelRenderer(cow, "leg4"));
        // An unknown part name, and a model of a type the adapter does not handle, both give null
        // instead of throwing.
        assertNull(adapter.getModelRenderer(cow, "tail"));
        assertNull(adapter.getModelRenderer(new ModelBat(), "head"));
    }

    @Test
    public void aModelVariableReadsAndWritesItsPartsAttribute() {
        ModelRenderer part = new ModelRenderer(new ModelCow());
        // As the asserts show, "rx" is rotateAngleX and "ty" is rotationPointY. setValue writes
        // the field and eval reads it back.
        ModelVariableFloat rx = new ModelVariableFloat("head.rx", part, "rx");
        rx.setValue(1.5F);
        assertEquals(1.5F, part.rotateAngleX, 0);
        assertEquals(1.5F, rx.eval(), 0);
        new ModelVariableFloat("head.ty", part, "ty").setValue(-2F);
        assertEquals(-2F, part.rotationPointY, 0);
    }

    /**
     * An attribute code with no known field ends in IllegalArgumentException by the time setValue
     * has run.
     */
    @Test(expected = IllegalArgumentException.class)
    public void anUnknownAttributeIsRefused() {
        new ModelVariableFloat("head.q", new ModelRenderer(new ModelCow()), "q").setValue(1F);
    }

    @Test
    public void anUpdaterWithNoVariablesInitialisesAndUpdates() {
        // With an empty updater array, initialize(null) still returns true and update returns
        // without error, so null is accepted when there is nothing to set up.
        ModelUpdater updater = new ModelUpdater(new ModelVariableUpdater[0]);
        assertTrue(updater.initialize(null));
        updater.update();
    }
}
