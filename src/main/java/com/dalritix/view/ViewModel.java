package com.dalritix.view;

/**
 * Contract for view models exposing progress state, an error callback and request cancellation.
 */
public interface ViewModel
{
  ProgressLiveData progressLiveData();

  void cancelRequest(int requestId);

  void cancelAllRequests();

  UserErrorCallback errorErrorCallback();
}
