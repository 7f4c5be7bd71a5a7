/*
 * Checks that FormsDecoder rebuilds uploads: bytes are optionally gzipped, MIME Base64-encoded,
 * fed through addChunk in pieces, written by decodeBuffer into a temporary folder, then read back
 * and compared with the input.
 */
package oracle.forms.demos.uploadserver;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FormsDecoderTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private FormsDecoder decoder = new FormsDecoder();

  /**
   * Splitting the text at index 3 makes the decoder join chunks that don't end on a four-character
   * Base64 boundary.
   */
  private void upload(byte[] data, boolean compressed) throws Exception
  {
    ByteArrayOutputStream sent = new ByteArrayOutputStream();
    OutputStream out = compressed ? new GZIPOutputStream(sent) : sent;
    out.write(data);
    out.close();
    String text = Base64.getMimeEncoder().encodeToString(sent.toByteArray());
    this.decoder.addChunk(text.substring(0, 3));
    this.decoder.addChunk(text.substring(3));
    this.decoder.decodeBuffer(this.folder.getRoot().getPath(), "f", data.length, compressed);
    assertArrayEquals(data, Files.readAllBytes(new File(this.folder.getRoot(), "f").toPath()));
  }

  @Test
  public void plainUploadsInChunks() throws Exception
  {
    upload(new byte[100], false);
  }

  @Test
  public void compressedUpload() throws Exception
  {
    // "AAAA" decodes to three zero bytes, which are not gzip data, so the compressed decode must
    // throw; the upload afterwards passes only if that failed call left no stale chunk.
    this.decoder.addChunk("AAAA");
    assertThrows(IOException.class, () -> this.decoder.decodeBuffer(this.folder.getRoot().getPath(), "f", 3, true));
    upload(new byte[100], true);
  }

  @Test
  public void refusesEmptyBufferAndNamesOutsideDirectory() throws Exception
  {
    String dir = this.folder.newFolder("d").getPath();
    assertThrows(FormsDecoderException.class, () -> this.decoder.decodeBuffer(dir, "f", 0, false));
    // "../x" resolves to the parent of dir, and "." names dir itself.
    for (String name : new String[] {"../x", "."})
    {
      this.decoder.addChunk("AAAA");
      assertThrows(FormsDecoderException.class, () -> this.decoder.decodeBuffer(dir, name, 3, false));
    }
  }
}
