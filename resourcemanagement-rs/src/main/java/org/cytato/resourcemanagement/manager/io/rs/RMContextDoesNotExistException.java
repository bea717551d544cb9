/*
 * Defines a checked exception, so callers must catch or declare it; each constructor passes its
 * arguments unchanged to the matching Exception constructor and adds no state.
 */
package org.cytato.resourcemanagement.manager.io.rs;

public class RMContextDoesNotExistException extends Exception {

  public RMContextDoesNotExistException() {
    super();
  }

  public RMContextDoesNotExistException(String message) {
    super(message);
  }

  public RMContextDoesNotExistException(Throwable cause) {
    super(cause);
  }

  public RMContextDoesNotExistException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Passing false for enableSuppression makes addSuppressed ignored, and false for
   * writableStackTrace leaves the stack trace empty.
   */
  public RMContextDoesNotExistException(String message, Throwable cause,
      boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
