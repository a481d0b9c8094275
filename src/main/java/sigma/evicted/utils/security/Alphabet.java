/*
 * Turns an index from 0 to 25 into the name of its capital letter; any other index throws.
 */
package sigma.evicted.utils.security;

public final class Alphabet {
    public enum LETTERS {
        A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z
    }

    private Alphabet() {
    }

    public static String get(int index) {
        return LETTERS.values()[index].name();
    }
}
