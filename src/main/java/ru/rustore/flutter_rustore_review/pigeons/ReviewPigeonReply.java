/*
 * Packages the outcome of an operation into a list for the reply handler. On failure, the
 * throwable is wrapped into an error list. On success, a null is placed ahead of the collected
 * values. kind does not change the result.
 */
package ru.rustore.flutter_rustore_review.pigeons;

import io.flutter.embedding.engine.systemchannels.h;

import java.util.ArrayList;

public final class ReviewPigeonReply {
  public final h reply;
  public final int kind;
  public final ArrayList values;

  public ReviewPigeonReply(ArrayList list, h replyHandler, int kind) {
    this.kind = kind;
    this.values = list;
    this.reply = replyHandler;
  }

  public final void replyError(Throwable th) {
    switch (this.kind) {
      case 0:
        java.util.ArrayList error = ru.rustore.sdk.review.ReviewUtils.wrapError(th);
        this.reply.e(error);
        return;
      default:
        java.util.ArrayList defaultError = ru.rustore.sdk.review.ReviewUtils.wrapError(th);
        this.reply.e(defaultError);
        return;
    }
  }

  public final void replySuccess() {
    switch (this.kind) {
      case 0:
        // The null goes in at index 0 and shifts each value up by one, so [a, b] is sent as [null,
        // a, b]. The list is changed in place, so a second call would add a second null.
        this.values.add(0, null);
        this.reply.e(this.values);
        return;
      default:
        this.values.add(0, null);
        this.reply.e(this.values);
        return;
    }
  }
}
