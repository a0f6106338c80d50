/*
 * Computes an MD5-style 128-bit digest of a stream and returns it as 32 uppercase hex characters.
 * makeMD5 picks a branch from the security manager type reported by Environment, and that branch
 * asks for property-read permission before hashing. computeMD5 then reads the stream in 4096-byte
 * chunks. It passes each full chunk to util11 with a null hash, which folds the chunk into a
 * five-int state. It passes the short last chunk with a hash buffer, so util11 pads, appends the
 * length and writes the digest.
 */
package com.ibm.eNetwork.HOD.jni;

/**
 * This class is used to calculate the MD5 hash of a given binary.
 */
public class MD5FactoryJNI {
   	/**
	 * Make an MD5 Signature
     * @return The MD5 Signature of the binary
	 */
	public static String makeMD5 (java.io.BufferedInputStream is) {
		// Only the exact value "IE" takes the Microsoft permission path; every other value, "NS"
		// included, goes through hashForOther.
		String Type = com.ibm.eNetwork.HOD.common.Environment.getUseSecurityManager();
		if (Type.equals("IE")) {
			return hashForIe(is);
		}
		return hashForOther(is);
	}

	private static String hashForIe(java.io.BufferedInputStream is) {
		try {
			// Re-assert the property permission before system properties are read.
			com.ms.security.PolicyEngine.revertPermission(com.ms.security.PermissionID.PROPERTY);
			// Any exception thrown while reverting or asserting is caught below and turns into the
			// dummy signature.
			com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.PROPERTY);

			return computeMD5(is);
		} catch (Exception ex) {
			// Permission could not be granted, so return the dummy signature.
			return dummyMD5;
		}
	}

	private static String hashForOther(java.io.BufferedInputStream is) {
		try {
			if (com.ibm.eNetwork.HOD.common.Environment.getUseSecurityManager().equals("NS")) {
				// next 3 lines are equivalent to doing
				// netscape.security.PrivilegeManager.revertPrivilege ("UniversalPropertyRead");
				Class m = Class.forName("netscape.security.PrivilegeManager");
				// The Netscape class is reached by reflection, so this code needs it only when the
				// type is "NS"; if it is absent, Class.forName throws and the dummy signature is
				// returned.
				java.lang.reflect.Method revert = m.getMethod("revertPrivilege", new Class[] {"".getClass()});
				revert.invoke(m, new Object[] {"UniversalPropertyRead"});
	
				// next 3 lines are equivalent to doing
				// netscape.security.PrivilegeManager.enablePrivilege ("UniversalPropertyRead");
				java.lang.reflect.Method enable = m.getMethod("enablePrivilege", new Class[] {"".getClass()});
				enable.invoke(m, new Object[] {"UniversalPropertyRead"});
			}

			return computeMD5(is);

		} catch (Exception ex) {
			// Permission could not be granted, so return the dummy signature.
			return dummyMD5;
		}
	}

	private static String computeMD5(java.io.BufferedInputStream is) {
		// Without permission to read system properties, return the dummy signature.
		try {
			// This read is a probe: its value is discarded, and only whether the security manager
			// allows it decides between hashing and the dummy signature.
			java.lang.System.getProperty("user.name");
		} catch (Exception ex) {
			return dummyMD5;
		}

		// The chunk size must stay a multiple of 64, so each full chunk is a whole number of
		// 16-word blocks and util11 leaves no bytes over between calls.
		byte[] buf = new byte[4096];
		int cb;
		int[] state = null;
		byte[] hash = new byte[16];
		boolean appliedHash = false;
		int cblen = 0;

		state = initState(state);

		try {
		// readFull returns fewer than 4096 bytes only when the stream ends, so the short branch
		// handles the last chunk, where util11 pads and writes the digest.
		while ( (cb = readFull(is, buf)) >= 0) {
			cblen += cb;
			if (cb < 4096) {
				util11(state, buf, 0, cb, hash, 0);
				appliedHash = true;
			} else {
				util11(state, buf, 0, cb, null, 0);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			// A read failure returns null rather than the dummy signature, so callers must handle
			// both.
			return null;
		}
		// When the stream length is a multiple of 4096, zero included, no short chunk arrived.
		// This call then has no data, only padding plus the byte total kept in state[4]; for an
		// empty stream that is the 0x80 pad word and a zero length.
		if (!appliedHash) {
			util11(state, null, 0, 0, hash, 0);
		}

		return toHexString(hash);
	}



	// Fill the buffer until it is full or the stream ends; -1 when nothing is left
	private static int readFull(java.io.InputStream is, byte[] buf) throws java.io.IOException {
		int total = 0;
		// Looping is needed because read may return fewer bytes than asked; stopping only on -1
		// keeps every chunk but the last exactly full.
		while (total < buf.length) {
			int n = is.read(buf, total, buf.length - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		return (total == 0) ? -1 : total;
	}

	// Produce a hex string
	public static String toHexString(byte[] b) {
		String retval = "";
		for (int i=0;  i<b.length; i++) {
			// A negative byte gives eight hex digits, so only the last two are kept, and one digit
			// gets a leading zero. Example: -1 gives "ffffffff", then "FF"; 10 gives "a", then
			// "0A".
			String hs = Integer.toHexString(b[i]);
			if (hs.length() > 2)
			hs = hs.substring(hs.length() - 2, hs.length());
			if (hs.length() == 1) {
				hs = "0" + hs;
			}
			hs = hs.toUpperCase();
			retval += hs;
		}
		return retval;
	}



	/**
	 * Returned in place of a digest when property access is refused, so callers still get a
	 * 32-character string.
	 */
	private static final String dummyMD5 = "00000000000000000000000000000000";


	/**
	 * Assembles four bytes little-endian. The top byte needs no mask because shifting by 24 pushes
	 * its sign-extension bits out. Example: bytes 01 02 03 04 give 0x04030201.
	 */
	private static int readIntLE(byte[] hash, int off) {
		int r;
		r =
			(hash[off] & 0xff) |
			((hash[off+1] & 0xff) << 8) |
			((hash[off+2] & 0xff) << 16) |
			((hash[off+3]) << 24);

		return r;
	}

	/**
	 * Packs the last n bytes little-endian, working from the highest byte down. n must be at least
	 * 1 because the do-while reads before testing. Example: n=2 with bytes 0xAB 0xCD gives 0xCDAB.
	 */
	private static int readTail(byte[] b, int off, int n) {
		int retval = 0;
		do {
			--n;
			retval |= (b[ off+n ] & 0xff) << (n<<3);
		} while (n > 0);
		return retval;
	}

	private static void writeIntLE(int n, byte[] b, int off) {
		b[off] = (byte)n;
		b[off+1] = (byte)(n>>>8);
		b[off+2] = (byte)(n>>>16);
		b[off+3] = (byte)(n>>>24);
	}

	/* These are the rotates for the 4 ffxx() methods below */
	private static final int alfa[] = {  7, 12, 17, 22,  5,  9, 14, 20, 
							     4, 11, 16, 23,  6, 10, 15, 21  };

	/* aIdx selects the left rotate in alfa, bIdx is the matching right shift */
	private static int ff(int a, int b, int c, int d, int x, int aIdx, int bIdx, int t) {
		// Each bIdx is 32 minus the matching alfa entry, so the OR of the two shifts is a left
		// rotate; for example, alfa[0]=7 pairs with 25.
		a += ((b & c) | (~b & d)) + x + t;
		return (a << alfa[aIdx] | a >>> bIdx) + b;
	}
	private static int gg(int a, int b, int c, int d, int x, int aIdx, int bIdx, int t) {
		a += ((b & d) | (c & ~d)) + x + t;
		return (a << alfa[aIdx] | a >>> bIdx) + b;
	}
	private static int hh(int a, int b, int c, int d, int x, int aIdx, int bIdx, int t) {
		a += (b ^ c ^ d) + x + t;
		return (a << alfa[aIdx] | a >>> bIdx) + b;
	}
	private static int ii(int a, int b, int c, int d, int x, int aIdx, int bIdx, int t) {
		a += (c ^ (b | ~d)) + x + t;
		return (a << alfa[aIdx] | a >>> bIdx) + b;
	}



	/**
	 * Slots 0 to 3 hold the chaining words, and slot 4 holds the running byte count that util11
	 * adds into the final length.
	 */
	private static int[] initState(int[] state) {

	if (state == null) {
		state = new int[5];
	}

	state[0] = 0x67452301;
	state[1] = 0xefcdab89;
	state[2] = 0x98badcfe;
	state[3] = 0x10325476;
	state[4] = 0;

	return state;

   }

   /**
    * With hash null, this folds input into state and stops at the last complete 16-word block.
    * With a hash buffer, it also pads, appends the bit length of state[4] plus count, and writes
    * 16 digest bytes at hash[limit]. With a null state, input is hashed alone from the initial
    * constants.
    */
   public static void util11(int[] state, byte[] input, int offset, int count, byte[]hash, int limit) {

		int a, b, c, d;
		if (state != null) {
			a = state[0];
			b = state[1];
			c = state[2];
			d = state[3];
		} else {
			a = 0x67452301;
			b = 0xefcdab89;
			c = 0x98badcfe;
			d = 0x10325476;
		}

		// Only whole words are loaded in the loop; the count % 4 leftover bytes go into the pad
		// word below.
		int n = (count/4);

		boolean allDone = false;
		boolean addedPadding = false;
		int[] X = new int[16];

		do {
		
			int xIdx = 0;
		
			// Load up to 16 complete 4-byte words of data
			while ( (n > 0) && (xIdx < 16)) {
				X[xIdx++] = readIntLE(input, offset);
				--n;
				offset += 4;
			}

			// Less than 16 words loaded: the data is used up
			if (xIdx < 16) {
				// done with the data, now time for padding bytes
				if (hash == null) {
					// Without a hash buffer there is no padding, and the words of a partial block
					// are left out of the state.
					break;
				}

				// we left some bytes of data outside of multiples of 4
				if (!addedPadding) {
					addedPadding = true;
					int m = (count % 4);
					if (m != 0) {
						// Example: m=3 puts the three tail bytes in the low 24 bits and 0x80 in
						// the top byte, so the pad bit follows the data directly.
						X[xIdx++] = readTail(input, offset, m) |
							(0x80 << (m<<3));
					} else {
						X[xIdx++] = 0x80;
					}
					// If the pad word lands in slot 14, slot 15 is zeroed so it doesn't keep the
					// previous block's word, and this block is compressed without a length. The
					// next pass sees addedPadding set and builds zeros ending in the length.
					if (xIdx == 15) {
						X[15] = 0;
					}
				}

				if (xIdx <= 14) {
					while (xIdx < 14)
						X[xIdx++] = 0;

					if (state != null)
						count += state[4];

					// count<<3 keeps the low 32 bits of the bit length, and count>>>29 recovers
					// the three bits shifted out. Example: 5 bytes give X[14]=40 and X[15]=0.
					X[14] = count << 3;
					X[15] = count >>> 29;

					allDone = true;
				}
			}

			// The block's inputs are saved so they can be added back into the chaining values
			// after the four rounds.
			int tmp = a;
			int tmpB = b;
			int tmpC = c;
			int tmpD = d;
			a = ff(a, b, c, d, X[0],  0,  25,  0xd76aa478);
			d = ff(d, a, b, c, X[1],  1,  20,  0xe8c7b756);	
			c = ff(c, d, a, b, X[2],  2,  15,  0x242070db);
			b = ff(b, c, d, a, X[3],  3,  10,  0xc1bdceee);
			a = ff(a, b, c, d, X[4],  0,  25,  0xf57c0faf);
			d = ff(d, a, b, c, X[5],  1,  20,  0x4787c62a);
			c = ff(c, d, a, b, X[6],  2,  15,  0xa8304613);
			b = ff(b, c, d, a, X[7],  3,  10,  0xfd469501);
			a = ff(a, b, c, d, X[8],  0,  25,  0x698098d8);
			d = ff(d, a, b, c, X[9],  1,  20,  0x8b44f7af);
			c = ff(c, d, a, b, X[10], 2,  15,  0xffff5bb1);
			b = ff(b, c, d, a, X[11], 3,  10,  0x895cd7be);
			a = ff(a, b, c, d, X[12], 0,  25,  0x6b901122);
			d = ff(d, a, b, c, X[13], 1,  20,  0xfd987193);
			c = ff(c, d, a, b, X[14], 2,  15,  0xa679438e);
			b = ff(b, c, d, a, X[15], 3,  10,  0x49b40821);

			a = gg(a, b, c, d, X[1],  4,  27,  0xf61e2562);
			d = gg(d, a, b, c, X[6],  5,  23,  0xc040b340);
			c = gg(c, d, a, b, X[11], 6,  18,  0x265e5a51);
			b = gg(b, c, d, a, X[0],  7,  12,  0xe9b6c7aa);
			a = gg(a, b, c, d, X[5],  4,  27,  0xd62f105d);
			d = gg(d, a, b, c, X[10], 5,  23,  0x02441453);
			c = gg(c, d, a, b, X[15], 6,  18,  0xd8a1e681);
			b = gg(b, c, d, a, X[4],  7,  12,  0xe7d3fbc8);
			a = gg(a, b, c, d, X[9],  4,  27,  0x21e1cde6);	
			d = gg(d, a, b, c, X[14], 5,  23,  0xc33707d6);
			c = gg(c, d, a, b, X[3],  6,  18,  0xf4d50d87);	
			b = gg(b, c, d, a, X[8],  7,  12,  0x455a14ed);	
			a = gg(a, b, c, d, X[13], 4,  27,  0xa9e3e905);
			d = gg(d, a, b, c, X[2],  5,  23,  0xfcefa3f8);	
			c = gg(c, d, a, b, X[7],  6,  18,  0x676f02d9);	
			b = gg(b, c, d, a, X[12], 7,  12,  0x8d2a4c8a);

			a = hh(a, b, c, d, X[5],  8,  28,  0xfffa3942); 
			d = hh(d, a, b, c, X[8],  9,  21,  0x8771f681);
			c = hh(c, d, a, b, X[11], 10, 16,  0x6d9d6122);
			b = hh(b, c, d, a, X[14], 11, 9,   0xfde5380c);
			a = hh(a, b, c, d, X[1],  8,  28,  0xa4beea44);
			d = hh(d, a, b, c, X[4],  9,  21,  0x4bdecfa9);
			c = hh(c, d, a, b, X[7],  10, 16,  0xf6bb4b60);
			b = hh(b, c, d, a, X[10], 11, 9,   0xbebfbc70);
			a = hh(a, b, c, d, X[13], 8,  28,  0x289b7ec6);
			d = hh(d, a, b, c, X[0],  9,  21,  0xeaa127fa);
			c = hh(c, d, a, b, X[3],  10, 16,  0xd4ef3085);
			b = hh(b, c, d, a, X[6],  11, 9,   0x04881d05);
			a = hh(a, b, c, d, X[9],  8,  28,  0xd9d4d039);
			d = hh(d, a, b, c, X[12], 9,  21,  0xe6db99e5);
			c = hh(c, d, a, b, X[15], 10, 16,  0x1fa27cf8);
			b = hh(b, c, d, a, X[2],  11, 9,   0xc4ac5665);

			a = ii(a, b, c, d, X[0],  12, 26,  0xf4292244);	
			d = ii(d, a, b, c, X[7],  13, 22,  0x432aff97);	
			c = ii(c, d, a, b, X[14], 14, 17,  0xab9423a7);	
			b = ii(b, c, d, a, X[5],  15, 11,  0xfc93a039);	
			a = ii(a, b, c, d, X[12], 12, 26,  0x655b59c3);
			d = ii(d, a, b, c, X[3],  13, 22,  0x8f0ccc92);
			c = ii(c, d, a, b, X[10], 14, 17,  0xffeff47d);
			b = ii(b, c, d, a, X[1],  15, 11,  0x85845dd1);
			a = ii(a, b, c, d, X[8],  12, 26,  0x6fa87e4f);
			d = ii(d, a, b, c, X[15], 13, 22,  0xfe2ce6e0);
			c = ii(c, d, a, b, X[6],  14, 17,  0xa3014314);	
			b = ii(b, c, d, a, X[13], 15, 11,  0x4e0811a1);
			a = ii(a, b, c, d, X[4],  12, 26,  0xf7537e82);	
			d = ii(d, a, b, c, X[11], 13, 22,  0xbd3af235);
			c = ii(c, d, a, b, X[2],  14, 17,  0x2ad7d2bb);	
			b = ii(b, c, d, a, X[9],  15, 11,  0xeb86d391);	
	
			a += tmp;
			b += tmpB;
			c += tmpC;
			d += tmpD;

		}  while (!allDone);



		// The state is updated only when no digest is written, so a finishing call leaves state
		// unchanged.
		if (hash == null) {
			state[0] = a;
			state[1] = b;
			state[2] = c;
			state[3] = d;
			state[4] += count;
		} else {
			writeIntLE(a, hash, limit);
			writeIntLE(b, hash, 4+limit);
			writeIntLE(c, hash, 8+limit);
			writeIntLE(d, hash, 12+limit);
		}
   }   
}
