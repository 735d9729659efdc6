/*
 * Stand-in for DefaultPwdUtil of the host modelling program, which encrypts (put) and decrypts
 * (get) the passwords that plug-ins keep in their settings. The host's password store is not
 * rebuilt: both refuse, so no password is kept.
 */
package com.qualara.clementine.component.util;

public class DefaultPwdUtil {

	public String put(String password) {
		throw new UnsupportedOperationException("The host's password store is not available");
	}

	public String get(String encrypted) {
		throw new UnsupportedOperationException("The host's password store is not available");
	}
}
