// Stand-in for the JDK 8 class: the member FormsDecoder calls.
package sun.misc;

import java.io.IOException;

public abstract class CharacterDecoder
{
  public abstract byte[] decodeBuffer(String text) throws IOException;
}
