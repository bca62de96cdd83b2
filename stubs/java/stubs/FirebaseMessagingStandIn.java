/*
 * Stand-in for Firebase Cloud Messaging's client, which needs Google's servers (its topic calls
 * fetch a token from them first) and a Firebase project this build doesn't have: a Robolectric
 * shadow of com.google.firebase.messaging.FirebaseMessaging whose getInstance() always answers and
 * whose topic calls succeed at once, keeping the device's topics (topics()) for tests to read.
 * RemoteMessage and FirebaseMessagingService stay the real library's. Registered in
 * META-INF/services/org.robolectric.internal.ShadowProvider.
 */
package stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;
import java.util.concurrent.Executor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.AbstractMap.SimpleEntry;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.ClassName;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadow.api.Shadow;

public class FirebaseMessagingStandIn implements ShadowProvider {

  private static final String FCM = "com.google.firebase.messaging.FirebaseMessaging";
  private static final Set<String> topics = new LinkedHashSet<>();
  private static Object instance;

  /** The topics this device is subscribed to, in the order they were first subscribed. */
  public static synchronized List<String> topics() { return new ArrayList<>(topics); }

  @Override
  public synchronized void reset(org.robolectric.internal.ClassTracker classTracker) {
    topics.clear();
    instance = null;
  }

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {FCM};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return List.of(new SimpleEntry<>(FCM, Client.class.getName()));
  }

  @Implements(className = FCM, isInAndroidSdk = false)
  public static class Client {
    @Implementation
    protected static synchronized Object getInstance() throws Exception {
      if (instance == null) {
        Class<?>[] types = {FirebaseApp.class, FirebaseInstanceIdInternal.class, Provider.class, Subscriber.class,
            Class.forName("com.google.firebase.messaging.Metadata"), Class.forName("com.google.firebase.messaging.GmsRpc"),
            Executor.class, Executor.class, Executor.class};
        instance = Shadow.newInstance(Class.forName(FCM), types, new Object[types.length]);
      }
      return instance;
    }

    /** The real constructor starts the token machinery; this client needs none of it. */
    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, Provider<?> transport,
        Subscriber subscriber, @ClassName("com.google.firebase.messaging.Metadata") Object metadata,
        @ClassName("com.google.firebase.messaging.GmsRpc") Object rpc, Executor a, Executor b, Executor c) {}

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
      synchronized (FirebaseMessagingStandIn.class) { topics.add(topic); }
      return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
      synchronized (FirebaseMessagingStandIn.class) { topics.remove(topic); }
      return Tasks.forResult(null);
    }
  }
}
