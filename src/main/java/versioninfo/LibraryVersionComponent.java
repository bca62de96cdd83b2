package versioninfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** A utility class to create components that carry library version information. */
public class LibraryVersionComponent {

  /** Interface for extracting versions based on contexts. */
  public interface VersionExtractor<T> {

    /**
     * Extracts the version string of the client library wrt the passed in object, typically a
     * Context.
     */
    public String extract(T object);
  }

  /** Returns the component with the specified library name and version. */
  public static Component<?> getLibraryComponent(String libraryName, String version) {
    // The version is fixed now; each such component adds one entry to the LibraryInfo set.
    return Component.intoSet(LibraryInfo.create(libraryName, version), LibraryInfo.class);
  }

  /**
   * Returns the component with the specified library name and a version retrieved from the library
   * context.
   */
  public static Component<?> getContextComponent(
      final String libraryName, final VersionExtractor<Context> versionExtractor) {
    // Context is required, and the version is extracted only when the container builds this set
    // entry.
    return Component.intoSetBuilder(LibraryInfo.class)
        .add(Dependency.required(Context.class))
        .factory(
            container ->
                LibraryInfo.create(
                    libraryName, versionExtractor.extract(container.get(Context.class))))
        .build();
  }
}
