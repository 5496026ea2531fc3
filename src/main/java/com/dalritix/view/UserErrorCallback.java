package com.dalritix.view;

/**
 * Carries a user-facing error, made of request id, throwable and message, through its
 * LifeCycleBoundCallback base. notify(int, Throwable, String) packs the three into an Error and
 * hands it to the base notify.
 */
public final class UserErrorCallback extends LifeCycleBoundCallback<UserErrorCallback.Error>
{
  public void notify(final int requestId, final Throwable t, final String message)
  {
    notify(new Error(requestId, t, message));
  }

  public static final class Error
  {
    public final int requestId;
    public final Throwable t;
    public final String message;

    private Error(final int requestId, final Throwable t, final String message)
    {
      this.requestId = requestId;
      this.t = t;
      this.message = message;
    }
  }
}
