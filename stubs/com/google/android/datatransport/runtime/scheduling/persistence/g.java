// Stand-in for Google data transport's SQLiteEventStore.Function (work run on the event database), under the short name the app's files use.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface g {
    Object apply(Object value);
}
