/*
 * Stand-in for DefaultPwdUtil of the host modelling program, which encrypts (put) and decrypts
 * (get) the passwords that plug-ins keep in their settings. The host's password store is not
 * rebuilt: a plain stand-in, it keeps the password as it is given (no encryption) and gives it back.
 */
package com.qualara.clementine.component.util;

public class DefaultPwdUtil {

	public String put(String password) {
		return password;
	}

	public String get(String encrypted) {
		return encrypted;
	}
}
