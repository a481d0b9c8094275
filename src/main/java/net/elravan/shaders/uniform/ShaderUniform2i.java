/*
 * Caches the last ivec2 value set for each shader program and uploads it with glUniform2iARB only
 * when it changes. onProgramSet grows the per-program array and gives each new slot two
 * Integer.MIN_VALUE sentinels. getValue and setValue then use the slot at getProgram().
 * resetValue, which the constructor also runs, keeps only program 0's slot.
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform2i extends ShaderUniformBase {
	private int[][] programValues;
	private static final int VALUE_UNKNOWN;
	private static int[] constants;

	public int[] getValue() {
		int i = this.getProgram();
		return this.programValues[i];
	}

	public void setValue(int v0, int v1) {
		int i = this.getProgram();
		int[] aint = this.programValues[i];
		// On a fresh slot, setting both components to Integer.MIN_VALUE matches the sentinel, so
		// nothing is uploaded.
		if (aint[constants[0]] != v0 || aint[constants[1]] != v1) {
			aint[constants[0]] = v0;
			aint[constants[1]] = v1;
			int j = this.getLocation();
			// A negative location means no such uniform exists. The pair stays cached and no GL
			// call is made.
			if (j >= 0) {
				ARBShaderObjects.glUniform2iARB(j, v0, v1);
				this.checkGLError();
			}
		}
	}

	@Override
	protected void onProgramSet(int program) {
		if (program >= this.programValues.length) {
			int[][] aint = this.programValues;
			// The array grows to program + 10 slots. For example, program 4 with length 1 gives
			// 14, with the old slots copied in.
			this.programValues = new int[program + constants[2]][];
			System.arraycopy(aint, constants[0], this.programValues, constants[0], aint.length);
		}

		if (this.programValues[program] == null) {
			this.programValues[program] = new int[] { -2147483648, -2147483648 };
		}
	}

	public ShaderUniform2i(String name) {
		super(name);
		this.resetValue();
	}

	@Override
	protected void resetValue() {
		this.programValues = new int[constants[1]][];
		this.programValues[constants[0]] = new int[] { -2147483648, -2147483648 };
	}

	// Evaluates to { 0, 1, 10, 2 }.
	private static void initConstants() {
		constants = new int[4];
		constants[0] = (0xb3 ^ 0x98) << " ".length() & ~((0x58 ^ 0x73) << " ".length());
		constants[1] = " ".length();
		constants[2] = (0x1f ^ 0x34 ^ (8 ^ 0x1f) << " ".length()) << " ".length();
		constants[3] = " ".length() << " ".length();
	}

	static {
		initConstants();
		VALUE_UNKNOWN = Integer.MIN_VALUE;
	}
}
