package oracle.repapi.RepApiGui;

/**
 * This class represents an error which occurred during the
 * operation of the client GUI, for example when the input is invalid.
 */
public class IIException extends Exception
{
  // Constructor of the exception
  public IIException(String argument)
  {
    // Callers show this message to the user in an ErrorDialog.
    super(argument);
  }
}
