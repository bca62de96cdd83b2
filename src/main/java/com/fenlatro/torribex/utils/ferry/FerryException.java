/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.fenlatro.torribex.utils.ferry;

public final class FerryException extends Exception {

	public FerryException(String message) {
		super(message);
	}

}
