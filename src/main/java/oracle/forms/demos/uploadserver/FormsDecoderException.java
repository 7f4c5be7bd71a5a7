/*
 * Checked error for an empty buffer or a target path outside the directory.
 */
package oracle.forms.demos.uploadserver;

public class FormsDecoderException extends Exception
{
  public FormsDecoderException()
  {
  }

  public FormsDecoderException(String message)
  {
    super(message);
  }
}
