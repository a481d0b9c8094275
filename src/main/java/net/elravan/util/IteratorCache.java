/*
 * Hands out reusable read-only iterators over a List from a pool, so iterating does not allocate a
 * new iterator each time. The static block fills the deque up front. getReadOnly takes an iterator
 * from the deque, or makes one when it is empty, and binds it to the list. The iterator's own
 * hasNext passes it back through finished when it reports the end, and both pool operations lock
 * on the deque. IteratorReadOnly's static setup decrypts its three exception messages from strings
 * held in the source file name.
 */
package net.elravan.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IteratorCache {
	private static Deque<IteratorReusable<Object>> dequeIterators;
	private static int[] poolLimits;

	static {
		initPoolLimits();
		dequeIterators = new ArrayDeque();

		// Pre-fills the pool, counting from poolLimits[1] up to the pool size in poolLimits[0].
		for (int i = IteratorCache.poolLimits[1]; i < IteratorCache.poolLimits[0]; ++i) {
			IteratorCache.IteratorReadOnly iteratorReadOnly = new IteratorCache.IteratorReadOnly();
			dequeIterators.add(iteratorReadOnly);
		}

	}

	public static class IteratorReadOnly implements IteratorReusable<Object> {
		private static String[] messages;
		private List<Object> list;
		private int index;
		/**
		 * Cached answer to hasNext, recomputed by next() and setList(); while it is true the
		 * iterator counts as in use.
		 */
		private boolean hasNext;
		private static int[] constants;
		private static String[] encodedStrings;

		static {
			initConstants();
			initStackFileStrings();
			decryptMessages();
		}

		private static String decryptDes(String obj, String key) {
			try {
				// The MD5 digest is 16 bytes; copyOf trims it to constants[6], which is eight (1
				// shifted left by 3), the DES key length.
				SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(
						MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
						IteratorCache.IteratorReadOnly.constants[6]), "DES");
				Cipher cipher = Cipher.getInstance("DES");
				// Slot 2 is two (1 shifted left once), the value of Cipher.DECRYPT_MODE.
				cipher.init(IteratorCache.IteratorReadOnly.constants[2], secretkeyspec);
				return new String(cipher.doFinal(Base64.getDecoder()
						.decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		@Override
		public Object next() {
			if (!this.hasNext) {
				return null;
			} else {
				Object object = this.list.get(this.index);
				// The end is judged against the list's size at this moment, so elements added
				// after the last one was returned are not visited.
				this.index += IteratorCache.IteratorReadOnly.constants[1];
				this.hasNext = this.index < this.list.size() ? IteratorCache.IteratorReadOnly.constants[1] != 0
						: IteratorCache.IteratorReadOnly.constants[0] != 0;
				return object;
			}
		}

		@Override
		public void setList(List<Object> list) {
			// An iterator that has not reached its end cannot be rebound; the message shows both
			// the old list and the new one.
			if (this.hasNext) {
				throw new RuntimeException(
						IteratorCache.IteratorReadOnly.messages[IteratorCache.IteratorReadOnly.constants[0]]
								+ this.list + IteratorCache.IteratorReadOnly.messages[IteratorCache.IteratorReadOnly.constants[1]]
								+ list);
			} else {
				this.list = list;
				this.index = IteratorCache.IteratorReadOnly.constants[0];
				// A null or empty list leaves the iterator already finished.
				this.hasNext = list != null && this.index < list.size()
						? IteratorCache.IteratorReadOnly.constants[1] != 0
						: IteratorCache.IteratorReadOnly.constants[0] != 0;
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(
					IteratorCache.IteratorReadOnly.messages[IteratorCache.IteratorReadOnly.constants[2]]);
		}

		private static String decryptBlowfish(String obj, String key) {
			try {
				// Unlike DES above, Blowfish takes the whole 16-byte digest as its key.
				SecretKeySpec secretkeyspec = new SecretKeySpec(
						MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
						"Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(IteratorCache.IteratorReadOnly.constants[2], secretkeyspec);
				return new String(cipher.doFinal(Base64.getDecoder()
						.decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		/**
		 * The first false result hands this iterator back to the pool, so the caller must drop it
		 * then. An iterator abandoned before the end is never returned.
		 */
		@Override
		public boolean hasNext() {
			if (!this.hasNext) {
				// finished() clears the list, so a pooled iterator is not pooled twice.
				if (this.list != null) {
					IteratorCache.finished(this);
				}
				return IteratorCache.IteratorReadOnly.constants[0] != 0;
			} else {
				return this.hasNext;
			}
		}

		// The encoded strings and their keys are carried in the source file name
		private static void initStackFileStrings() {
			String s = new Exception().getStackTrace()[IteratorCache.IteratorReadOnly.constants[0]]
					.getFileName();
			// The file name is cut between the first "ä" and the last "ü" and split at each "ö";
			// if those markers are missing, substring throws and the class cannot initialize.
			IteratorCache.IteratorReadOnly.encodedStrings = s
					.substring(s.indexOf("ä") + IteratorCache.IteratorReadOnly.constants[1], s.lastIndexOf("ü"))
					.split("ö");
		}

		private static void decryptMessages() {
			// Entries pair up as ciphertext then key: the first pair goes through DES and the next
			// two through Blowfish, filling three messages.
			IteratorCache.IteratorReadOnly.messages = new String[IteratorCache.IteratorReadOnly.constants[3]];
			IteratorCache.IteratorReadOnly.messages[IteratorCache.IteratorReadOnly.constants[0]] = decryptDes(
					IteratorCache.IteratorReadOnly.encodedStrings[IteratorCache.IteratorReadOnly.constants[0]],
					IteratorCache.IteratorReadOnly.encodedStrings[IteratorCache.IteratorReadOnly.constants[1]]);
			IteratorCache.IteratorReadOnly.messages[IteratorCache.IteratorReadOnly.constants[1]] = decryptBlowfish(
					IteratorCache.IteratorReadOnly.encodedStrings[IteratorCache.IteratorReadOnly.constants[2]],
					IteratorCache.IteratorReadOnly.encodedStrings[IteratorCache.IteratorReadOnly.constants[3]]);
			IteratorCache.IteratorReadOnly.messages[IteratorCache.IteratorReadOnly.constants[2]] = decryptBlowfish(
					IteratorCache.IteratorReadOnly.encodedStrings[IteratorCache.IteratorReadOnly.constants[4]],
					IteratorCache.IteratorReadOnly.encodedStrings[IteratorCache.IteratorReadOnly.constants[5]]);
			IteratorCache.IteratorReadOnly.encodedStrings = null;
		}

		private static void initConstants() {
			IteratorCache.IteratorReadOnly.constants = new int[7];
			IteratorCache.IteratorReadOnly.constants[0] = (55 ^ 38) & ~(175 ^ 190);
			IteratorCache.IteratorReadOnly.constants[1] = " ".length();
			IteratorCache.IteratorReadOnly.constants[2] = " ".length() << " ".length();
			IteratorCache.IteratorReadOnly.constants[3] = "   ".length();
			IteratorCache.IteratorReadOnly.constants[4] = " ".length()
					<< (" ".length() << " ".length());
			IteratorCache.IteratorReadOnly.constants[5] = ((20 ^ 45) << " ".length() ^ (251 ^ 140));
			IteratorCache.IteratorReadOnly.constants[6] = " ".length() << "   ".length();
		}
	}

	public interface IteratorReusable<E> extends Iterator<E> {
		void setList(List<E> list);
	}

	public static Iterator<Object> getReadOnly(List list) {
		synchronized (dequeIterators) {
			// An empty pool is not an error, since a fresh iterator is made here and can join the
			// pool later through finished.
			IteratorReusable<Object> iteratorReusable = dequeIterators.pollFirst();
			if (iteratorReusable == null) {
				iteratorReusable = new IteratorReadOnly();
			}

			iteratorReusable.setList(list);
			return iteratorReusable;
		}
	}

	private static void finished(IteratorReusable<Object> iter) {
		synchronized (dequeIterators) {
			// Once the pool holds more than poolLimits[0] entries, a returned iterator is not
			// kept.
			if (dequeIterators.size() <= poolLimits[0]) {
				// Clearing the list also clears hasNext, so the pooled iterator is idle and
				// setList will not throw when it is reused.
				iter.setList(null);
				dequeIterators.addLast(iter);
			}

		}
	}

	// poolLimits[0] is the pool size, poolLimits[1] evaluates to 0
	private static void initPoolLimits() {
		IteratorCache.poolLimits = new int[2];
		IteratorCache.poolLimits[0] = (252 ^ 129) << "   ".length();
		IteratorCache.poolLimits[1] = ((60 ^ 19) << (" ".length() << " ".length()) ^ 47 + 63
				- 44 + 89) << " ".length()
				& (((32 ^ 53) << (" ".length() << " ".length()) ^ 225 ^ 146) << " ".length() ^ -" "
						.length());
	}
}
