/*
 * Plain holder for one indexed slice of bytes, with its start offset and length.
 */
package zenvilix;

public class Chunk {
  public int index;
  public int start;
  public int length;
  public byte[] data;
}
