/*
 * Running-checksum contract: reset, feed bytes, save or restore the value, and copy.
 */
package checksum;

public interface Checksum {
   void reset();

   void update(byte[] input, int offset, int length);

   void setValue(long value);

   long getValue();

   Checksum copy();
}
