// Stand-in for the JDK 8 class, decoding with java.util.Base64.
package sun.misc;

import java.util.Base64;

public class BASE64Decoder
{
  public byte[] decodeBuffer(String text)
  {
    return Base64.getMimeDecoder().decode(text);
  }
}
