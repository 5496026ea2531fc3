/*
 * Wraps one indeterminate, cancelable ProgressDialog that is shown under a request id and can
 * later be dismissed either unconditionally or only when that id is still the current one. show
 * stores the id, sets the title and message and installs a cancel listener. dismiss(long) resets
 * the id to 0 by compare-and-set, so a late dismiss for an older request cannot close a dialog
 * shown for a newer one.
 */
package com.dalritix.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalritix.util.Util;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ProgressDialogHelper
{
  private final ProgressDialog dialog;
  private final AtomicLong requestId;
  private final AtomicBoolean canBeShown;

  public ProgressDialogHelper(final Context context)
  {
    requestId = new AtomicLong(0);
    canBeShown = new AtomicBoolean(true);
    dialog = new ProgressDialog(Util.checkNotNull(context, "context == null"));
    dialog.setIndeterminate(true);
    dialog.setCancelable(true);
  }

  public boolean show(final String title, final String message, final Runnable onCancelCallback)
  {
    // Uses id 0, the same value dismiss(long) resets to, so dismiss(0) also closes a dialog shown
    // this way.
    return show(0, title, message, onCancelCallback);
  }

  public boolean show(final long requestId, final String title, final String message, final Runnable onCancelCallback)
  {
    this.requestId.set(requestId);
    // Touching outside does not cancel, but the back key still does because the dialog was made
    // cancelable.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setTitle(title);
    dialog.setMessage(message);
    // On cancel the dialog is dismissed first, then the optional callback runs; a null callback is
    // skipped.
    dialog.setOnCancelListener(di ->
                               {
                                 di.dismiss();
                                 if (onCancelCallback != null)
                                 {
                                   onCancelCallback.run();
                                 }
                               });
    dialog.show();
    return true;
  }

  public void dismiss()
  {
    canBeShown.set(true);
    dialog.dismiss();
  }

  public boolean dismiss(final long requestId)
  {
    // Example: after show(7, ...), dismiss(3) returns false and leaves the dialog up, while
    // dismiss(7) sets the id to 0, closes it and returns true.
    if (this.requestId.compareAndSet(requestId, 0))
    {
      canBeShown.set(true);
      dialog.dismiss();
      return true;
    }
    return false;
  }
}
