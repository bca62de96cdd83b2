/*
 * An IOException for a failed HTTP request that keeps a status code; every constructor chains to
 * the last one, and the message-only constructor stores -1.
 */
package app.options;

import java.io.IOException;

/** An exception representing a failed http request. */
public final class HttpException extends IOException {
  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  public HttpException(String message) {
    this(message, -1 /*statusCode*/);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null /*cause*/);
  }

  public HttpException(String message, int statusCode, Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }
}
