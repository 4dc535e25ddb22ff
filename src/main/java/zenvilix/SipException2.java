/*
 * Checked exception for SIP operations, carrying a message and, optionally, the underlying cause.
 */
package zenvilix;

/**
 * Sip 异常类
 */
public class SipException2 extends Exception {


	private static final long serialVersionUID = 8276497401862424419L;

	
	public SipException2(String message) {
		super(message);
	}
	
	public SipException2(String message , Throwable cause ) {
		super (message , cause );
	}

}
