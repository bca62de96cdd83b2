package cachekey;

import coil.request.Options;

/** A simple interface that converts a resource into an ID that can be used in a cache key. */
public interface KeyGenerator<T> {

  /**
   * Returns a String generated from the given resource.
   *
   * @param resource The resource to convert into a key.
   * @param graphicsContext the options passed along with the resource.
   */
  String generateKey(T resource, Options graphicsContext);
}
