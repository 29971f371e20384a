/*
 * Checked exception with an optional message; both constructors pass straight to Exception.
 */
package net.garteria.horosoftmain.billing;

public class ServiceException extends Exception
{
    public ServiceException()
    {
        super();
    }

    public ServiceException(String message)
    {
        super(message);
    }
}
