/*
 * Builds one space-separated string of name/version pairs from every LibraryInfo registered in the
 * component container, then appends the statuses held by the shared StatusMarker. The library part
 * is joined once at construction, while statuses are read again on each getVersionInfo call.
 */
package versioninfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/** Joins the registered library versions, followed by the entries held by the status marker. */
public class LibraryVersionInfo implements VersionInfo {

  private final String libraryVersions;
  private final StatusMarker extraInfo;

  LibraryVersionInfo(Set<LibraryInfo> libraryInfos, StatusMarker extraInfo) {
    libraryVersions = joinVersions(libraryInfos);
    this.extraInfo = extraInfo;
  }

  /** Returns the component that provides this version info. */
  public static Component<VersionInfo> component() {
    return Component.builder(VersionInfo.class)
        .add(Dependency.setOf(LibraryInfo.class))
        .factory(
            container ->
                new LibraryVersionInfo(
                    container.setOf(LibraryInfo.class), StatusMarker.getInstance()))
        .build();
  }

  @Override
  public String getVersionInfo() {
    // For example, libraries {a/1, b/2} with statuses {s/x} give "a/1 b/2 s/x". With no statuses
    // the result is "a/1 b/2", with no trailing space.
    return extraInfo.getStatuses().isEmpty()
        ? libraryVersions
        : libraryVersions + " " + joinVersions(extraInfo.getStatuses());
  }

  private static String joinVersions(Set<LibraryInfo> infos) {
    StringBuilder stringBuilder = new StringBuilder();

    for (Iterator<LibraryInfo> iterator = infos.iterator(); iterator.hasNext(); ) {
      LibraryInfo libraryInfo = iterator.next();
      stringBuilder
          .append(libraryInfo.getLibraryName())
          .append('/')
          .append(libraryInfo.getLibraryVersion());
      // The space goes only between entries, so an empty set yields an empty string, and the order
      // follows the set's iteration order.
      if (iterator.hasNext()) {
        stringBuilder.append(' ');
      }
    }
    return stringBuilder.toString();
  }
}
