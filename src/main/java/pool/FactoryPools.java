package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Creates pools that build new objects with a factory and reset objects on release. */
public final class FactoryPools {

  private static final String TAG = "FactoryPools";

  /** An object whose recycled state is tracked while it moves in and out of a pool. */
  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  /**
   * One instance serves every element type, because it never reads its argument.
   */
  private static final Resetter<Object> NO_OP_RESETER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // do nothing
        }
      };

  /** Wraps the pool with a resetter that does nothing. */
  @NonNull
  private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    return wrap(pool, factory, getNoOpResetter());
  }

  /** Wraps the pool with the given factory and resetter. */
  @NonNull
  private static <T> Pools.Pool<T> wrap(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new GeneratedPool<T>(pool, factory, resetter);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> getNoOpResetter() {
    // The unchecked cast holds only because the shared resetter ignores its argument.
    return (Resetter<T>) NO_OP_RESETER;
  }

  /**
   * Resets an object before it goes back into the pool.
   * @param <T> The type of the objects being reset.
   */
  public interface Resetter<T> {
    /**
     * Actions used to reset the object state.
     * @param object Object being returned to the pool.
     */
    void reset(@NonNull T object);
  }

  /**
   * Returns a pool of the given size that creates new objects with the factory when it is empty.
   *
   * @param poolSize Returned pool size.
   * @param factoryIn produce the specific objects managed by the pool.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createPool(
      int poolSize, @NonNull Factory<T> factoryIn) {
    // When the pool is empty the factory creates objects; releases beyond poolSize are dropped.
    return withDefaultResetter(new Pools.SimplePool<T>(poolSize), factoryIn);
  }

  /**
   * Returns a pool that holds up to 20 lists.
   *
   * @param <T> The type of the list elements.
   */
  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    return createListPool(20);
  }

  /**
   * Returns a pool of lists; lists are cleared when they are released.
   *
   * @param <T> The type of the list elements.
   * @param size The number of lists the pool holds.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(int size) {
    // Lists are cleared on release so the next acquirer gets an empty list; they are not Poolable,
    // so no recycled flag is tracked.
    return wrap(
        new Pools.SimplePool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * Creates new objects when the pool has none to hand out.
   *
   * @param <T> The type of the created objects.
   */
  public interface Factory<T> {
    /** Creates a new instance of the object. */
    @NonNull
    T create();
  }

  /**
   * Wraps a pool, creating objects with the factory and resetting them on release.
   *
   * @param <T> The type of objects the pool instance will store or retrieve.
   */
  private static final class GeneratedPool<T> implements Pools.Pool<T> {
    @NonNull private final Pools.Pool<T> pool;
    @NonNull private final Factory<T> factory;
    @NonNull private final Resetter<T> resetter;

    GeneratedPool(
        @NonNull Pools.Pool<T> pool,
        @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter){
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @NonNull
    @Override
    public T acquire() {
      // SimplePool returns null when empty, which triggers factory creation.
      Object instance = pool.acquire();
      if (instance == null) {
        instance = factory.create();
        // The check skips building the log string unless verbose logging is enabled.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + instance.getClass());
        }
      }
      // Objects handed out are always marked not recycled, whether pooled or newly created.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return (T) instance;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Marked recycled before reset, so the object carries the flag even if the full pool drops
      // it.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      // False means the pool was full; the object is reset anyway and left for garbage collection.
      return pool.release(instance);
    }
  }
}
