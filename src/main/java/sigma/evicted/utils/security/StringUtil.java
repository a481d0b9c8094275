/*
 * Turns a string into numeric codes, one per character, for HWID. getSubstrings breaks the text
 * into one-character strings, and convertToString maps each string to 1 through 26 by matching it
 * against Alphabet.LETTERS A through Z, or to -1 when nothing matches. Both methods read
 * letterCodes, which the static initializer fills before any call can run.
 */
package sigma.evicted.utils.security;

import java.util.ArrayList;

public class StringUtil {
    /**
     * letterCodes[0] is 0, letterCodes[1] is ~0, which is -1, and letterCodes[k] is k - 1 for k
     * from 2 to 27, so indices 2 to 27 hold 1 to 26.
     */
    private static int[] letterCodes;

    static {
        initLetterCodes();
    }

    public static ArrayList<String> getSubstrings(String s) {
        ArrayList<String> substrings = new ArrayList<>();

        for(int i = letterCodes[0]; i < s.length(); ++i) {
            // The length letterCodes[2] is 1, so each step takes one char: "ab1" gives ["a", "b",
            // "1"]. An empty string yields an empty list, and a surrogate pair becomes two
            // separate halves.
            String substring = s.substring(i, i + letterCodes[2]);
            substrings.add(substring);
        }
        return substrings;
    }

    private static void initLetterCodes() {
        letterCodes = new int[28];
        letterCodes[0] = 0;
        letterCodes[1] = (~letterCodes[0]);
        letterCodes[2] = 1;
        letterCodes[3] = 2;
        letterCodes[4] = 3;
        letterCodes[5] = 4;
        letterCodes[6] = 5;
        letterCodes[7] = 6;
        letterCodes[8] = 7;
        letterCodes[9] = 8;
        letterCodes[10] = 9;
        letterCodes[11] = 10;
        letterCodes[12] = 11;
        letterCodes[13] = 12;
        letterCodes[14] = 13;
        letterCodes[15] = 14;
        letterCodes[16] = 15;
        letterCodes[17] = 16;
        letterCodes[18] = 17;
        letterCodes[19] = 18;
        letterCodes[20] = 19;
        letterCodes[21] = 20;
        letterCodes[22] = 21;
        letterCodes[23] = 22;
        letterCodes[24] = 23;
        letterCodes[25] = 24;
        letterCodes[26] = 25;
        letterCodes[27] = 26;
    }

    /**
     * Returns the 1-based position of the matching LETTERS constant, or -1 when none matches.
     * Matching ignores case against whatever Alphabet.get returns for each index. The loop does
     * not break, so the last matching index wins. For example, a match on LETTERS.C returns
     * letterCodes[4], which is 3.
     */
    public static int convertToString(String lette) {
        // The default of -1 from letterCodes[1] remains when nothing matched, because letter stays
        // null and none of the branches below is taken.
        int string = letterCodes[1];
        Alphabet.LETTERS letter = null;
        for(int i = letterCodes[0]; i < Alphabet.LETTERS.values().length; i++) {
            if(Alphabet.get(i).equalsIgnoreCase(lette)) {
                letter = Alphabet.LETTERS.values()[i];
            }
        }
        // Each branch picks letterCodes[n + 2] for the nth letter, counting A as 0, which gives A
        // → 1 through Z → 26.
        if(letter == Alphabet.LETTERS.A) {
            string = letterCodes[2];
        } else if(letter == Alphabet.LETTERS.B) {
            string = letterCodes[3];
        }else if(letter == Alphabet.LETTERS.C) {
            string = letterCodes[4];
        }else if(letter == Alphabet.LETTERS.D) {
            string = letterCodes[5];
        }else if(letter == Alphabet.LETTERS.E) {
            string = letterCodes[6];
        }else if(letter == Alphabet.LETTERS.F) {
            string = letterCodes[7];
        }else if(letter == Alphabet.LETTERS.G) {
            string = letterCodes[8];
        }else if(letter == Alphabet.LETTERS.H) {
            string = letterCodes[9];
        }else if(letter == Alphabet.LETTERS.I) {
            string = letterCodes[10];
        }else if(letter == Alphabet.LETTERS.J) {
            string = letterCodes[11];
        }else if(letter == Alphabet.LETTERS.K) {
            string = letterCodes[12];
        }else if(letter == Alphabet.LETTERS.L) {
            string = letterCodes[13];
        }else if(letter == Alphabet.LETTERS.M) {
            string = letterCodes[14];
        }else if(letter == Alphabet.LETTERS.N) {
            string = letterCodes[15];
        }else if(letter == Alphabet.LETTERS.O) {
            string = letterCodes[16];
        }else if(letter == Alphabet.LETTERS.P) {
            string = letterCodes[17];
        }else if(letter == Alphabet.LETTERS.Q) {
            string = letterCodes[18];
        }else if(letter == Alphabet.LETTERS.R) {
            string = letterCodes[19];
        }else if(letter == Alphabet.LETTERS.S) {
            string = letterCodes[20];
        }else if(letter == Alphabet.LETTERS.T) {
            string = letterCodes[21];
        }else if(letter == Alphabet.LETTERS.U) {
            string = letterCodes[22];
        }else if(letter == Alphabet.LETTERS.V) {
            string = letterCodes[23];
        }else if(letter == Alphabet.LETTERS.W) {
            string = letterCodes[24];
        }else if(letter == Alphabet.LETTERS.X) {
            string = letterCodes[25];
        }else if(letter == Alphabet.LETTERS.Y) {
            string = letterCodes[26];
        }else if(letter == Alphabet.LETTERS.Z) {
            string = letterCodes[27];
        }

        return string;
    }
}
