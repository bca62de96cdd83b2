package app.options;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/** A class for storing and retrieving arbitrary objects with generic option keys. */
public final class Option<T> {
  private final String key;
  private final T value;
  private final Updater<T> updater;

  /**
   * Encoded key, filled on first use; concurrent callers may each compute it.
   */
  private volatile byte[] keyBytes;

  /** A callback interface for updating a digest with the value of an option. */
  public interface Updater<T> {
    /**
     * Updates the digest with the given information. Do not mutate the key bytes.
     *
     * @param keyBytes A byte array representing the option's key.
     * @param value The current option value or {@code null} if none is set.
     * @param messageDigest The digest to update.
     */
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }

  /**
   * Returns a new immutable {@link Option} for the given key, value and {@link Updater}.
   *
   * @param key The option identifier that uniquely identifies this instance.
   * @param updater A callback for updating a digest with the option's value.
   * @param value The current option value or {@code null} if none is set.
   * @param <T> The type of the value of this option.
   */
  public static <T> Option<T> of(
      String key, T value, Updater<T> updater) {
    return new Option<T>(key, value, updater);
  }

  /**
   * Returns an {@link Option} without a default value whose {@link Updater} does nothing. To
   * update a digest see {@link #of(String, Object, Updater)}.
   */
  public static <T> Option<T> ofKey(String key) {
    return new Option<T>(key, null /*value*/, Option.<T>emptyUpdater());
  }

  /**
   * Returns an {@link Option} with the given default value whose {@link Updater} does nothing. To
   * update a digest see {@link #of(String, Object, Updater)}.
   */
  public static <T> Option<T> ofValue(String key, T value) {
    return new Option<T>(key, value, Option.<T>emptyUpdater());
  }

  private Option(String key, T value, Updater<T> updater) {
    // Key and updater go through the Preconditions checks, and the fields keep what those checks
    // return.
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = Preconditions.checkNotNull(updater);
  }

  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode use only the key, so options with the same key but different values or
    // updaters act as the same map key.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    // Only the key is printed, never the value.
    return "Option{" + "key='" + key + '\'' + '}';
  }

  private static final Updater<Object> EMPTY_UPDATER =
      new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  /**
   * The cast is unchecked, but the shared updater ignores its arguments, so any T works.
   */
  @SuppressWarnings("unchecked")
  private static <T> Updater<T> emptyUpdater() {
    return (Updater<T>) EMPTY_UPDATER;
  }

  /**
   * The same cached array goes to every updater call, so updaters must not mutate it.
   */
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * Uses the value passed in, not this option's default.
   */
  public void update(T value, MessageDigest digest) {
    updater.update(getKeyBytes(), value, digest);
  }
}
