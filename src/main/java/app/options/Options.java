package app.options;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/** A set of {@link Option Options} for consumers to read and update when updating digests. */
public final class Options implements Key {
  /**
   * Holds only values put explicitly; defaults stay in each Option.
   */
  private final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateEntry(
      Option<T> option, Object value, MessageDigest digest) {
    option.update((T) value, digest);
  }

  /**
   * Only explicitly set entries update the digest; an option read through its default adds
   * nothing.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  /**
   * Returns the current value set for the given option, or {@code null} if no value is set and the
   * given option has no default value.
   *
   * @param option The option to retrieve a current value for.
   * @param <T> The type of the data the option keys.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // containsKey separates an explicit null from an absent entry: a value put as null returns
    // null, not the default.
    return values.containsKey(option) ? (T) values.get(option) : option.getValue();
  }

  /** Adds all of the options in the given {@link Options} to this {@link Options}. */
  public void putAll(Options other) {
    values.putAll(other.values);
  }

  /**
   * Sets the value of the given {@link Option} to the given {@link Object}.
   *
   * @param option The option to set the value for.
   * @param value The value of the {@link Option}.
   * @param <T> The type of the object the option will identify.
   */
  public <T> Options put(Option<T> option, T value) {
    // Returns this so puts can be chained.
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Compares only stored values; defaults are not considered.
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
