package cachekey;

import java.io.File;

import coil.request.Options;

/** Builds a key from the file's path and, optionally, its last modified time. */
public final class FileKeyGenerator implements KeyGenerator<File> {
  private final boolean includeLastModifiedInKey;

  /** Instantiates the class. */
  public FileKeyGenerator(boolean includeLastModifiedInKey) {
    this.includeLastModifiedInKey = includeLastModifiedInKey;
  }

  @Override
  public String generateKey(File resource, Options graphicsContext) {
    String filename = resource.getPath();
    // A changed file then gets a new key, e.g. "a.png:1500"; a missing file yields ":0".
    if (includeLastModifiedInKey) {
      filename += ":" + resource.lastModified();
    }
    return filename;
  }
}
