// Plays the host: hands files to FormsDecoder.
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import oracle.forms.demos.uploadserver.FormsDecoder;

public class Upload
{
  public static void main(String[] args) throws Exception
  {
    FormsDecoder decoder = new FormsDecoder();
    // args[0] is the directory handed to decodeBuffer, args[1] turns on gzip when it equals
    // "compressed", and every later argument is a file to send.
    boolean compressed = args[1].equals("compressed");
    for (int i = 2; i < args.length; i++)
    {
      byte[] data = Files.readAllBytes(Paths.get(args[i]));
      ByteArrayOutputStream sent = new ByteArrayOutputStream();
      OutputStream out = compressed ? new GZIPOutputStream(sent) : sent;
      out.write(data);
      // Closing finishes the gzip trailer before sent is read.
      out.close();
      // The MIME encoder wraps its output in CRLF-separated lines, so each line goes in as one
      // chunk.
      for (String line : Base64.getMimeEncoder().encodeToString(sent.toByteArray()).split("\r\n"))
      {
        decoder.addChunk(line);
      }
      decoder.decodeBuffer(args[0], args[i], data.length, compressed);
      System.out.println(args[i] + ": " + data.length + " bytes");
    }
  }
}
