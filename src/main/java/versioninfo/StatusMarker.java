/*
 * Keeps one process-wide set of LibraryInfo entries that callers add to by name and version and
 * read back as a snapshot; both methods lock the same instance, so registrations and reads from
 * different threads do not interleave.
 */
package versioninfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Versions registered at run time, beside the ones the components publish. */
public final class StatusMarker {
  private static final StatusMarker INSTANCE = new StatusMarker();
  /**
   * LibraryInfo does not override equals or hashCode, so each register call adds a new entry even
   * for a repeated name and version.
   */
  private final Set<LibraryInfo> statuses = new HashSet<>();

  public static StatusMarker getInstance() {
    return INSTANCE;
  }

  public synchronized void register(String libraryName, String version) {
    statuses.add(LibraryInfo.create(libraryName, version));
  }

  public synchronized Set<LibraryInfo> getStatuses() {
    // The copy is made under the lock, so later registrations never change a set already handed
    // out.
    return Collections.unmodifiableSet(new HashSet<>(statuses));
  }
}
