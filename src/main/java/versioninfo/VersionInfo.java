package versioninfo;

/** Publishes the versions of the libraries in use as one string. */
public interface VersionInfo {
  String getVersionInfo();
}
