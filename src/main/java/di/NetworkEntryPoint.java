package di;

import com.fenlatro.torribex.utils.broadcast.NetworkMonitorManager;

/**
 * Entry point into the application component for classes that Hilt does not inject.
 */
public interface NetworkEntryPoint {
  NetworkMonitorManager networkMonitor();
}
