// Stand-in for the Renren Android SDK (com.renn.rennsdk): the error a Renren request throws.
package com.renn.rennsdk.exception;

public class RennException extends Exception {

	private static final long serialVersionUID = 1L;

	public RennException(String message) {
		super(message);
	}
}
