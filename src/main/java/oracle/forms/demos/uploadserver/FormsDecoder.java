/*
 * Collects Base64 text chunks appended in order and, when decodeBuffer is called, decodes them,
 * optionally gunzips the result, and writes the bytes to a file that must lie inside the given
 * directory. The buffer is replaced before decoding, so each call consumes everything added since
 * the previous call, even if writing then fails.
 */
package oracle.forms.demos.uploadserver;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import sun.misc.BASE64Decoder;

public class FormsDecoder
{
  private StringBuffer buffer;
  private BASE64Decoder DECODER = new BASE64Decoder();

  public FormsDecoder()
  {
    System.out.println("FormsDecoder");
    this.buffer = new StringBuffer();
  }

  public void addChunk(String chunk)
  {
    this.buffer.append(chunk);
  }

  public void decodeBuffer(String directory, String fileName, int size, boolean compressed) throws IOException, FormsDecoderException
  {
    if (this.buffer.length() == 0)
    {
      throw new FormsDecoderException("no data in the buffer to decode");
    }
    String data = this.buffer.toString();
    this.buffer = new StringBuffer();
    File target = resolveTarget(directory, fileName);

    byte[] decoded = this.DECODER.decodeBuffer(data);

    if (compressed)
    {
      // size is the length of the uncompressed data
      ByteArrayInputStream byteStream = new ByteArrayInputStream(decoded);
      GZIPInputStream gzipStream = new GZIPInputStream(byteStream);
      DataInputStream dataStream = new DataInputStream(gzipStream);
      // readFully demands exactly size inflated bytes: with size 10 and 8 bytes inflated it throws
      // EOFException, and inflated bytes past size are ignored.
      byte[] inflated = new byte[size];

      dataStream.readFully(inflated);
      dataStream.close();
      decoded = inflated;
    }
    FileOutputStream fileStream = new FileOutputStream(target);
    fileStream.write(decoded);
    fileStream.close();
    decoded = new byte[0];
    Runtime.getRuntime().runFinalization();
  }

  private static File resolveTarget(String directory, String fileName) throws IOException, FormsDecoderException
  {
    File base = new File(directory, "").getCanonicalFile();
    File target = new File(directory, fileName).getCanonicalFile();
    // Path.startsWith compares whole name elements, so directory /up with name ../x resolves to /x
    // and is rejected, as is an empty name resolving to /up itself.
    if (target.equals(base) || !target.toPath().startsWith(base.toPath()))
    {
      throw new FormsDecoderException("file name must refer to a file inside the target directory");
    }
    return target;
  }
}
