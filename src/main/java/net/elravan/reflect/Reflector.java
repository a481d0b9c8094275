/*
 * Holds static handles to fields of the host classes and gives access to them that tolerates
 * missing fields. Every handle is built when the class is first touched: a ReflectorField looks up
 * one field by name, and a ReflectorFields gathers every field of a given type. getFieldValue and
 * setFieldValue go through these handles. They turn a missing field into null or false, and turn
 * an IllegalAccessException or IllegalArgumentException into null or false after passing a message
 * to Config.warn.
 */
package net.elravan.reflect;

import java.lang.reflect.Field;

import net.minecraft.client.model.ModelBat;
import net.minecraft.client.model.ModelBlaze;
import net.minecraft.client.model.ModelDragon;
import net.minecraft.client.model.ModelEnderCrystal;
import net.minecraft.client.model.ModelGhast;
import net.minecraft.client.model.ModelGuardian;
import net.minecraft.client.model.ModelHorse;
import net.minecraft.client.model.ModelMagmaCube;
import net.minecraft.client.model.ModelOcelot;
import net.minecraft.client.model.ModelRabbit;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSilverfish;
import net.minecraft.client.model.ModelSlime;
import net.minecraft.client.model.ModelSquid;
import net.minecraft.client.model.ModelWitch;
import net.minecraft.client.model.ModelWither;
import net.minecraft.client.model.ModelWolf;
import net.minecraft.client.renderer.entity.RenderBoat;
import net.minecraft.client.renderer.entity.RenderLeashKnot;
import net.minecraft.client.renderer.entity.RenderMinecart;
import net.minecraft.client.renderer.tileentity.RenderEnderCrystal;
import net.minecraft.client.renderer.tileentity.TileEntityBannerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnchantmentTableRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnderChestRenderer;
import net.minecraft.src.Config;

/**
 * The private fields of the host's models and renderers that the entity model adapters read and
 * replace, found by reflection.
 */
public class Reflector {
    /**
     * A group handle: every field of ModelBat whose declared type is exactly ModelRenderer, read
     * by index through the three-argument getFieldValue. Fields typed as arrays of ModelRenderer
     * are not in the group.
     */
    public static final ReflectorFields ModelBat_ModelRenderers = new ReflectorFields(ModelBat.class, ModelRenderer.class);
    /**
     * Single-field handles look the name up only in the named class, through getDeclaredField. A
     * field that is inherited or renamed makes exists() false, and reads of it give null.
     */
    public static final ReflectorField ModelBlaze_blazeHead = new ReflectorField(ModelBlaze.class, "blazeHead");
    public static final ReflectorField ModelBlaze_blazeSticks = new ReflectorField(ModelBlaze.class, "blazeSticks");
    public static final ReflectorFields ModelDragon_ModelRenderers = new ReflectorFields(ModelDragon.class, ModelRenderer.class);
    public static final ReflectorFields ModelEnderCrystal_ModelRenderers = new ReflectorFields(ModelEnderCrystal.class, ModelRenderer.class);
    public static final ReflectorField ModelGhast_body = new ReflectorField(ModelGhast.class, "body");
    public static final ReflectorField ModelGhast_tentacles = new ReflectorField(ModelGhast.class, "tentacles");
    public static final ReflectorField ModelGuardian_body = new ReflectorField(ModelGuardian.class, "body");
    public static final ReflectorField ModelGuardian_eye = new ReflectorField(ModelGuardian.class, "eye");
    public static final ReflectorField ModelGuardian_spines = new ReflectorField(ModelGuardian.class, "spines");
    public static final ReflectorField ModelGuardian_tail = new ReflectorField(ModelGuardian.class, "tail");
    public static final ReflectorFields ModelHorse_ModelRenderers = new ReflectorFields(ModelHorse.class, ModelRenderer.class);
    public static final ReflectorField ModelMagmaCube_core = new ReflectorField(ModelMagmaCube.class, "core");
    public static final ReflectorField ModelMagmaCube_segments = new ReflectorField(ModelMagmaCube.class, "segments");
    public static final ReflectorFields ModelOcelot_ModelRenderers = new ReflectorFields(ModelOcelot.class, ModelRenderer.class);
    public static final ReflectorFields ModelRabbit_renderers = new ReflectorFields(ModelRabbit.class, ModelRenderer.class);
    public static final ReflectorField ModelSilverfish_bodyParts = new ReflectorField(ModelSilverfish.class, "bodyParts");
    public static final ReflectorField ModelSilverfish_wingParts = new ReflectorField(ModelSilverfish.class, "wingParts");
    public static final ReflectorFields ModelSlime_ModelRenderers = new ReflectorFields(ModelSlime.class, ModelRenderer.class);
    public static final ReflectorField ModelSquid_body = new ReflectorField(ModelSquid.class, "body");
    public static final ReflectorField ModelSquid_tentacles = new ReflectorField(ModelSquid.class, "tentacles");
    public static final ReflectorField ModelWitch_hat = new ReflectorField(ModelWitch.class, "hat");
    public static final ReflectorField ModelWitch_mole = new ReflectorField(ModelWitch.class, "mole");
    public static final ReflectorField ModelWither_bodyParts = new ReflectorField(ModelWither.class, "bodyParts");
    public static final ReflectorField ModelWither_heads = new ReflectorField(ModelWither.class, "heads");
    /**
     * The handle names differ from the looked-up names here: ModelWolf_mane reads wolfMane and
     * ModelWolf_tail reads wolfTail.
     */
    public static final ReflectorField ModelWolf_mane = new ReflectorField(ModelWolf.class, "wolfMane");
    public static final ReflectorField ModelWolf_tail = new ReflectorField(ModelWolf.class, "wolfTail");
    /**
     * These handles are on renderer classes rather than models, and are read and written in the
     * same way on a renderer instance.
     */
    public static final ReflectorField RenderBoat_modelBoat = new ReflectorField(RenderBoat.class, "modelBoat");
    public static final ReflectorField RenderEnderCrystal_modelEnderCrystal = new ReflectorField(RenderEnderCrystal.class, "modelEnderCrystal");
    public static final ReflectorField RenderLeashKnot_leashKnotModel = new ReflectorField(RenderLeashKnot.class, "leashKnotModel");
    public static final ReflectorField RenderMinecart_modelMinecart = new ReflectorField(RenderMinecart.class, "modelMinecart");
    public static final ReflectorField TileEntityBannerRenderer_bannerModel = new ReflectorField(TileEntityBannerRenderer.class, "bannerModel");
    public static final ReflectorField TileEntityChestRenderer_largeChest = new ReflectorField(TileEntityChestRenderer.class, "largeChest");
    public static final ReflectorField TileEntityChestRenderer_simpleChest = new ReflectorField(TileEntityChestRenderer.class, "simpleChest");
    public static final ReflectorField TileEntityEnchantmentTableRenderer_modelBook = new ReflectorField(TileEntityEnchantmentTableRenderer.class, "modelBook");
    public static final ReflectorField TileEntityEnderChestRenderer_modelChest = new ReflectorField(TileEntityEnderChestRenderer.class, "modelChest");

    /** The field's value in obj, or null when the field does not exist or cannot be read. */
    public static Object getFieldValue(Object obj, ReflectorField field) {
        // A stored null and a missing field both read as null, so call field.exists() to tell them
        // apart.
        return get(obj, field.getField());
    }

    /** The value of the index-th field of the group in obj, or null when there is none. */
    public static Object getFieldValue(Object obj, ReflectorFields fields, int index) {
        // An index outside the group, including any index of an empty group, gives a null Field,
        // so this returns null rather than throwing. For example, a group of three answers index 3
        // with null.
        return get(obj, fields.getField(index));
    }

    /** Sets the field in obj; false when it does not exist or cannot be set. */
    public static boolean setFieldValue(Object obj, ReflectorField field, Object value) {
        // This check comes first, so a missing field returns false without a warning. Only access
        // or argument failures are reported.
        if (!field.exists()) return false;
        try {
            // Field.set throws IllegalArgumentException when obj is not an instance of the
            // declaring class or when value does not fit the field's type. It is caught below.
            field.getField().set(obj, value);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Config.warn("Cannot set " + field.getField() + ": " + e);
            return false;
        }
    }

    private static Object get(Object obj, Field field) {
        // A null Field means the lookup found nothing when the handle was built, and returning
        // null keeps that case silent.
        if (field == null) return null;
        try {
            // For a static field, Field.get ignores obj.
            return field.get(obj);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Config.warn("Cannot read " + field + ": " + e);
            return null;
        }
    }
}
