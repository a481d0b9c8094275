/*
 * Caches each uniform location by GL program id in an array indexed by that id, and grows the
 * array when a larger id is set. setProgram makes a program current and then calls onProgramSet so
 * a subclass can react. getLocation asks GL for a slot's location the first time that slot is
 * read. reset drops every cached location and the value, so locations are fetched again
 * afterwards.
 */
package net.elravan.shaders.uniform;

import java.util.Arrays;

import net.minecraft.src.Config;

import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;

/**
 * A named uniform of the shader programs. Its location is looked up once for each program it is
 * used with; a disabled uniform counts as undefined in the current program.
 */
public abstract class ShaderUniformBase {
    /**
     * Marks a slot GL has not been asked about yet. It is kept apart from -1, which GL returns
     * when the name is absent from a program.
     */
    private static final int LOCATION_UNKNOWN = -2;
    private static final int LOCATION_UNDEFINED = -1;

    private final String name;
    private int program = 0;
    private int[] locations = {LOCATION_UNKNOWN};

    public ShaderUniformBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getProgram() {
        return program;
    }

    public void setProgram(int program) {
        if (this.program == program) return;
        this.program = program;
        // Example: with locations of length 1, setting program 4 grows the array to length 5 and
        // sets slots 1 to 4 to unknown; slot 0 keeps its value.
        if (program >= locations.length) {
            int oldLength = locations.length;
            locations = Arrays.copyOf(locations, program + 1);
            Arrays.fill(locations, oldLength, locations.length, LOCATION_UNKNOWN);
        }
        onProgramSet(program);
    }

    public int getLocation() {
        // A program id of 0 or less is never looked up and always counts as undefined.
        if (program <= 0) return LOCATION_UNDEFINED;
        if (locations[program] == LOCATION_UNKNOWN) {
            locations[program] = ARBShaderObjects.glGetUniformLocationARB(program, name);
        }
        return locations[program];
    }

    public boolean isDefined() {
        return getLocation() >= 0;
    }

    public void disable() {
        locations[program] = LOCATION_UNDEFINED;
    }

    public void reset() {
        program = 0;
        locations = new int[]{LOCATION_UNKNOWN};
        resetValue();
    }

    protected void checkGLError() {
        int error = GL11.glGetError();
        if (error != GL11.GL_NO_ERROR) Config.warn("OpenGL error " + error + " at uniform " + name);
    }

    protected abstract void onProgramSet(int program);

    protected abstract void resetValue();
}
