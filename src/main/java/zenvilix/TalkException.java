/*
 * Checked exception for call operations, carrying a message and, optionally, the underlying cause.
 */
package zenvilix;

public class TalkException extends Exception {

    private static final long serialVersionUID = 8276497401862424419L;

    public TalkException(String message) {
        super(message);
    }

    public TalkException(String message, Throwable cause) {
        super(message, cause);
    }
}
