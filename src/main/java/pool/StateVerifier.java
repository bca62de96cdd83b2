package pool;

/** Remembers whether a pooled object is in the pool (recycled) or handed out. */
public final class StateVerifier {
  private volatile boolean isRecycled;

  void setRecycled(boolean isRecycled) {
    this.isRecycled = isRecycled;
  }
}
