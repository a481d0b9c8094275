/*
 * Caches the last vec2 float value set for each shader program and uploads it with glUniform2fARB
 * only when it changes. onProgramSet grows the per-program array and gives each new slot two
 * sentinel entries. getValue and setValue then work on the slot at getProgram(). resetValue, which
 * the constructor also runs, discards every slot and keeps one for program 0.
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform2f extends ShaderUniformBase {
	private float[][] programValues;
	private static final float VALUE_UNKNOWN = -3.4028235E38F;
	private static int[] constants;

	public float[] getValue() {
		int i = this.getProgram();
		// This returns the cached array itself, so writing into it changes the cache without any
		// upload.
		return this.programValues[i];
	}

	public void setValue(float v0, float v1) {
		int i = this.getProgram();
		float[] afloat = this.programValues[i];
		// A NaN argument never compares equal, so it is uploaded on every call. A pair equal to
		// the sentinel on a fresh slot is skipped.
		if (afloat[constants[0]] != v0 || afloat[constants[1]] != v1) {
			afloat[constants[0]] = v0;
			afloat[constants[1]] = v1;
			int j = this.getLocation();
			// A negative location means the uniform is absent from this program. The value is
			// still cached.
			if (j >= 0) {
				ARBShaderObjects.glUniform2fARB(j, v0, v1);
				this.checkGLError();
			}
		}
	}

	@Override
	protected void onProgramSet(int program) {
		if (program >= this.programValues.length) {
			float[][] afloat = this.programValues;
			// The array grows to program + 10 slots, with the old entries copied over. For
			// example, program 3 with length 1 gives 13 slots.
			this.programValues = new float[program + constants[2]][];
			System.arraycopy(afloat, constants[0], this.programValues, constants[0], afloat.length);
		}

		if (this.programValues[program] == null) {
			this.programValues[program] = new float[] { -3.4028235E38F, -3.4028235E38F };
		}
	}

	public ShaderUniform2f(String name) {
		super(name);
		this.resetValue();
	}

	@Override
	protected void resetValue() {
		this.programValues = new float[constants[1]][];
		this.programValues[constants[0]] = new float[] { -3.4028235E38F, -3.4028235E38F };
	}

	// Evaluates to { 0, 1, 10, 2 }.
	private static void initConstants() {
		constants = new int[4];
		constants[0] = (0x77 ^ 0x50) << " ".length() & ~((0xb0 ^ 0x97) << " ".length());
		constants[1] = " ".length();
		constants[2] = (78 + 39 - 27 + 97 ^ (0xd ^ 0x52) << " ".length()) << " ".length();
		constants[3] = " ".length() << " ".length();
	}

	static {
		initConstants();
	}
}
