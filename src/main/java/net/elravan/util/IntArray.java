/*
 * Wraps a fixed-size int array with a write cursor (position) and a high-water mark (limit) that
 * sits one past the furthest slot written. put(x) and put(int[]) append at the cursor, and
 * put(pos, x) writes at a chosen index; callers then read getArray() up to getLimit().
 */
package net.elravan.util;

public class IntArray {
	private int position;
	private int[] array = null;
	private int limit;
	private static int[] constants;

	static {
		initConstants();
	}

	public IntArray(int size) {
		this.position = constants[0];
		this.limit = constants[0];
		this.array = new int[size];
	}

	public int get(int pos) {
		return this.array[pos];
	}

	/**
	 * Writes without moving the cursor: after put(5) and put(7), position and limit are both 2,
	 * and then put(3, 9) raises limit to 4 while position stays 2.
	 */
	public void put(int pos, int x) {
		this.array[pos] = x;
		if (this.limit < pos + constants[1]) {
			this.limit = pos + constants[1];
		}

	}

	public void put(int x) {
		this.array[this.position] = x;
		this.position += constants[1];
		if (this.limit < this.position) {
			this.limit = this.position;
		}

	}

	public int[] getArray() {
		return this.array;
	}

	public int getLimit() {
		return this.limit;
	}

	public void put(int[] ints) {
		int i = ints.length;

		for (int j = constants[0]; j < i; ++j) {
			this.array[this.position] = ints[j];
			this.position += constants[1];
		}

		if (this.limit < this.position) {
			this.limit = this.position;
		}

	}

	public int getPosition() {
		return this.position;
	}

	/**
	 * Only the counters are reset, so old values stay in the array until they are overwritten.
	 */
	public void clear() {
		this.position = constants[0];
		this.limit = constants[0];
	}

	// constants[0] evaluates to 0, constants[1] to 1
	private static void initConstants() {
		constants = new int[2];
		constants[0] = (0xDB ^ 0x88 ^ (0xA1 ^ 0x8E) << " ".length())
				& (0xF ^ 0x30 ^ (0x36 ^ 0x2F) << " ".length() ^ -" ".length());
		constants[1] = " ".length();
	}

	public void position(int pos) {
		this.position = pos;
	}
}
