/*
 * LiveData holding the latest show or hide state of a progress indicator tagged with a request id.
 * hide(int) emits a hidden state only when the current value is shown for that same id, while
 * hide() hides whatever is shown. These methods use setValue, so they must be called on the main
 * thread.
 */
package com.dalritix.view;

import androidx.lifecycle.LiveData;

public final class ProgressLiveData extends LiveData<ProgressLiveData.Progress>
{
  public void show(final int requestId)
  {
    setValue(new Progress(requestId, true));
  }

  public void hide(final int requestId)
  {
    final Progress progress = getValue();
    if (progress != null && progress.show && progress.requestId == requestId)
    {
      setValue(new Progress(requestId, false));
    }
  }

  public void hide()
  {
    final Progress progress = getValue();
    if (progress != null && progress.show)
    {
      setValue(new Progress(progress.requestId, false));
    }
  }

  public static final class Progress
  {
    public final int requestId;
    public final boolean show;

    private Progress(final int requestId, final boolean show)
    {
      this.requestId = requestId;
      this.show = show;
    }
  }
}
