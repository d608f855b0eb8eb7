/*
 * Computes a table-driven reflected CRC-32: the static block fills TABLE once, and update inverts
 * the register before and after so that crc 0 is the empty-input value. combine moves crc1 past
 * len2 zero bytes using 32x32 GF(2) matrices, stored one long per row, and then XORs in crc2.
 */
package checksum;

public final class Crc32 implements Checksum {
   public static final int BITS = 32;
   public static int[] TABLE;
   public int crc = 0;

   static {
      TABLE = new int[256];

      for(int i = 0; i < 256; ++i) {
         int k = i;

         // The loop body is empty; each of the eight steps runs in the update clause.
         for(int j = 8; --j >= 0; k = (k & 1) != 0 ? k >>> 1 ^ -306674912 : k >>> 1) {
            ;
         }

         TABLE[i] = k;
      }

   }

   public void reset() {
      this.crc = 0;
   }

   public void update(byte[] input, int offset, int len) {
      int c = ~this.crc;
      while (--len >= 0)
         c = c >>> 8 ^ TABLE[(c ^ input[offset++]) & 0xff];
      this.crc = ~c;
   }

   public void setValue(long v) {
      this.crc = (int)(v & 0xFFFFFFFFL);
   }

   public long getValue() {
      return this.crc & 0xFFFFFFFFL;
   }

   public Crc32 copy() {
      Crc32 o = new Crc32();
      o.crc = this.crc;
      return o;
   }

   public static final void squareMatrix(long[] dst, long[] mat) {
      for (int n = 0; n < 32; n++)
         dst[n] = multiplyMatrix(mat, mat[n]);
   }

   public static long multiplyMatrix(long[] mat, long vec) {
      long sum = 0L;
      int idx = 0;
      while (vec != 0L) {
         if ((vec & 0x1L) != 0L)
            sum ^= mat[idx];
         vec >>= 1L;
         idx++;
      }
      return sum;
   }

   // Combines two CRCs as if the len2 bytes of the second followed the first
   public static long combine(long crc1, long crc2, long len2) {
      long[] row = new long[32];
      long[] even = new long[32];
      if (len2 <= 0L)
         return crc1;
      // row is the operator for one zero bit: row[0] is the table constant read as unsigned, and
      // the other rows shift down one bit. Two squarings give the operator for four zero bits.
      row[0] = 3988292384L;
      long n;
      for (n = 1L; n < 32L; n++)
         row[(int)n] = 1L << (int)(n - 1L);
      squareMatrix(even, row);
      squareMatrix(row, even);
      // Each squaring doubles the span, starting from one zero byte; len2 = 3 applies the one-byte
      // operator and then the two-byte one. A non-positive len2 has already returned crc1.
      do {
         squareMatrix(even, row);
         if ((len2 & 0x1L) != 0L)
           crc1 = multiplyMatrix(even, crc1);
         len2 >>= 1L;
         if (len2 == 0L)
            break;
         squareMatrix(row, even);
         if ((len2 & 0x1L) != 0L)
            crc1 = multiplyMatrix(row, crc1);
         len2 >>= 1L;
      } while (len2 != 0L);
      return crc1 ^ crc2;
   }

   public static int[] getTable() {
      int[] ret = new int[TABLE.length];
      System.arraycopy(TABLE, 0, ret, 0, ret.length);
      return ret;
   }
}
