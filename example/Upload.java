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
    boolean compressed = args[1].equals("compressed");
    for (int i = 2; i < args.length; i++)
    {
      byte[] data = Files.readAllBytes(Paths.get(args[i]));
      ByteArrayOutputStream sent = new ByteArrayOutputStream();
      OutputStream out = compressed ? new GZIPOutputStream(sent) : sent;
      out.write(data);
      out.close();
      String text = Base64.getEncoder().encodeToString(sent.toByteArray());
      for (int at = 0; at < text.length(); at += 1000)
      {
        decoder.addChunk(text.substring(at, Math.min(at + 1000, text.length())));
      }
      decoder.decodeBuffer(args[0], args[i], data.length, compressed);
      System.out.println(args[i] + ": " + data.length + " bytes");
    }
  }
}
