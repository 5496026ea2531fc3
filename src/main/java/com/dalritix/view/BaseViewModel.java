/*
 * Base view model that tracks in-flight requests by integer id and forwards progress and user
 * errors, each with its request id, to one ProgressLiveData and one UserErrorCallback. Subclasses
 * register each request as an RxJava Disposable or as a UseCase.Cancelable, which is wrapped so
 * both kinds are cancelled the same way.
 */
package com.dalritix.view;

import com.dalritix.core.UseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each request's Disposable under its id; registering an id again ends the older request.
 * Clearing the view model ends them all.
 */
public abstract class BaseViewModel extends androidx.lifecycle.ViewModel implements ViewModel
{
  private final ProgressLiveData progressLiveData = new ProgressLiveData();
  private final UserErrorCallback userErrorCallback = new UserErrorCallback();
  private final Map<Integer, Disposable> requests = new HashMap<>();

  @Override
  public ProgressLiveData progressLiveData()
  {
    return progressLiveData;
  }

  @Override
  public UserErrorCallback errorErrorCallback()
  {
    return userErrorCallback;
  }

  @Override
  public void cancelRequest(final int requestId)
  {
    // Removing before disposing means an unknown or already cancelled id does nothing.
    final Disposable request = requests.remove(requestId);
    if (request != null)
    {
      request.dispose();
    }
  }

  @Override
  public void cancelAllRequests()
  {
    // Iterates over a copy of the ids, since cancelRequest removes entries from the map being
    // walked.
    for (final Integer requestId : new ArrayList<>(requests.keySet()))
    {
      cancelRequest(requestId);
    }
  }

  protected void registerRequest(final int requestId, final Disposable request)
  {
    cancelRequest(requestId);
    requests.put(requestId, request);
  }

  protected void registerRequest(final int requestId, final UseCase.Cancelable request)
  {
    // Disposing the wrapper calls the use case's cancel, so that request then reports nothing to
    // its callback.
    registerRequest(requestId, Disposables.fromAction(request::cancel));
  }

  protected void showProgress(final int requestId)
  {
    progressLiveData.show(requestId);
  }

  protected void hideProgress(final int requestId)
  {
    progressLiveData.hide(requestId);
  }

  protected void notifyUserError(final int requestId, final Throwable t)
  {
    notifyUserError(requestId, t, null);
  }

  /**
   * message may be null; the two-argument form passes null.
   */
  protected void notifyUserError(final int requestId, final Throwable t, final String message)
  {
    userErrorCallback.notify(requestId, t, message);
  }

  @Override
  protected void onCleared()
  {
    cancelAllRequests();
  }
}
