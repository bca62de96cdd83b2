package app.attrs;

import com.fenlatro.torribex.utils.ferry.FerryServiceInjector;
import com.fenlatro.torribex.utils.service.FirebaseNotificationInjector;
import com.fenlatro.torribex.utils.sync.CCSyncServiceInjector;
import com.fenlatro.torribex.utils.sync.SyncServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The per-service component; each Hilt service base casts it to its own injector.
 */
public abstract class ServiceComponentInterface implements ServiceComponent, GeneratedComponent,
    SyncServiceInjector, CCSyncServiceInjector, FerryServiceInjector,
    FirebaseNotificationInjector {
}
