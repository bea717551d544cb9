/*
 * Stand-in for the sign-in service's AuthorizedTasks: it runs a task with a secret current on
 * the thread.
 */
package org.cytato.common.security;

import java.util.concurrent.Callable;

import org.cytato.common.security.secrets.Secret;

public class AuthorizedTasks {

	private static final ThreadLocal<Secret> currentSecret = new ThreadLocal<>();

	/**
	 * Runs the callable with the secret current, and puts the previous one back.
	 */
	public static <T> T executeSafely(Callable<T> callable, Secret secret) throws Exception {
		Secret previous = currentSecret.get();
		currentSecret.set(secret);
		try {
			return callable.call();
		} finally {
			currentSecret.set(previous);
		}
	}

	public static Secret getCurrentSecret() {
		return currentSecret.get();
	}

}
