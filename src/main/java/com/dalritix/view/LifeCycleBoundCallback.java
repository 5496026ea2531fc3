/*
 * Holds each observer with its Lifecycle in one map, and notify pushes a value at once to every
 * observer whose lifecycle is STARTED or later. observe also hooks the lifecycle, so that its
 * ON_DESTROY removes the map entry.
 */
package com.dalritix.view;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A one-shot event channel: notify delivers only to observers whose lifecycle is at least
 * STARTED (nothing is kept for later), and an observer is dropped once its lifecycle is
 * destroyed. Main thread only.
 */
public class LifeCycleBoundCallback<T>
{
  /**
   * Keyed by observer, so observing again with the same observer replaces its lifecycle and adds
   * no second entry. LinkedHashMap keeps delivery in registration order.
   */
  private final Map<Observer<T>, Lifecycle> observers = new LinkedHashMap<>();

  @MainThread
  public void notify(final T value)
  {
    // Iterates a copy so an observer can register or be removed during onChanged without a
    // ConcurrentModificationException.
    for (final Map.Entry<Observer<T>, Lifecycle> entry : new ArrayList<>(observers.entrySet()))
    {
      if (entry.getValue().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
      {
        entry.getKey().onChanged(value);
      }
    }
  }

  @MainThread
  public void observe(final Lifecycle lifecycle, final Observer<T> observer)
  {
    // A destroyed lifecycle has already passed ON_DESTROY, so the entry would never be removed
    // from the map.
    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED)
    {
      return;
    }
    observers.put(observer, lifecycle);
    lifecycle.addObserver((LifecycleEventObserver) (source, event) ->
    {
      if (event == Lifecycle.Event.ON_DESTROY)
      {
        observers.remove(observer);
      }
    });
  }
}
