/*
 * Holds a name and version that cannot change after construction; instances are made only through
 * create.
 */
package versioninfo;

/** One library's name and version, as the version components publish them. */
public final class LibraryInfo {
  private final String libraryName;
  private final String libraryVersion;

  private LibraryInfo(String libraryName, String libraryVersion) {
    this.libraryName = libraryName;
    this.libraryVersion = libraryVersion;
  }

  /**
   * Static factory; the constructor is private, so every instance comes from here.
   */
  public static LibraryInfo create(String libraryName, String libraryVersion) {
    return new LibraryInfo(libraryName, libraryVersion);
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getLibraryVersion() {
    return libraryVersion;
  }
}
