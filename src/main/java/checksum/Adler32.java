/*
 * Computes an Adler-32 checksum incrementally: sum1 adds each byte starting from 1, sum2 adds the
 * running sum1, both are reduced modulo MODULO, and getValue packs sum2 into the high 16 bits
 * above sum1. combine merges two finished values without needing the data again.
 */
package checksum;

public final class Adler32 implements Checksum {
   public static final int NMAX = 5552;
   public static final int MODULO = 65521;
   public long sum1 = 1L;
   public long sum2 = 0L;

   public void reset() {
      this.sum1 = 1L;
      this.sum2 = 0L;
   }

   public void update(byte[] input, int offset, int len) {
      int lenLocal;
      if (len == 1) {
         this.sum1 += (long)(input[offset] & 255);
         this.sum2 += this.sum1;
         this.sum1 %= 65521L;
         this.sum2 %= 65521L;
      } else {
         // Reduce after every 5552 bytes so the sums cannot overflow
         for(int count = len / 5552; count-- > 0; ) {
            for(lenLocal = 5552; lenLocal-- > 0; offset = offset + 1) {
               this.sum1 += (long)(input[offset] & 255);
               this.sum2 += this.sum1;
            }

            this.sum1 %= 65521L;
            this.sum2 %= 65521L;
         }

         // These are the bytes left after the full NMAX blocks; e.g. len 6000 runs one 5552-byte
         // block and then 448 bytes. With len 0 both loops are skipped and the value stays the
         // same.
         for(lenLocal = len % 5552; lenLocal-- > 0; offset = offset + 1) {
            this.sum1 += (long)(input[offset] & 255);
            this.sum2 += this.sum1;
         }

         this.sum1 %= 65521L;
         this.sum2 %= 65521L;
      }
   }

   public void setValue(long v) {
      this.sum1 = v & 65535L;
      this.sum2 = v >> 16 & 65535L;
   }

   public long getValue() {
      return this.sum2 << 16 | this.sum1;
   }

   public Adler32 copy() {
      Adler32 o = new Adler32();
      o.sum1 = this.sum1;
      o.sum2 = this.sum2;
      return o;
   }

   // Combines two checksums as if the len2 bytes of the second followed the first
   public static long combine(long adler1, long adler2, long len2) {
      long rem = len2 % 65521L;
      long s1 = adler1 & 65535L;
      long s2 = adler1 >> 16 & 65535L;
      // Both parts started sum1 at 1, so the merged sum1 is s1 plus adler2's sum1 minus 1, and
      // sum2 gains rem times (s1 - 1), split between this line and the rem subtracted below.
      // Adding MODULO before subtracting keeps every term non-negative.
      s2 += rem * (s1 & 65535L) % 65521L;
      s1 += (adler2 & 65535L) + 65521L - 1L;
      s2 += (adler2 >> 16 & 65535L) + 65521L - rem;
      if (s1 >= 65521L) {
         s1 -= 65521L;
      }

      if (s1 >= 65521L) {
         s1 -= 65521L;
      }

      if (s2 >= 131042L) {
         s2 -= 131042L;
      }

      if (s2 >= 65521L) {
         s2 -= 65521L;
      }

      return s2 << 16 | s1;
   }
}
