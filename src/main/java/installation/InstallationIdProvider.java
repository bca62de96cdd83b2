/*
 * Supplies an installation id and an installation token asynchronously as Play services Tasks.
 */
package installation;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

public interface InstallationIdProvider {

  Task<String> getId();

  Task<InstallationTokenResult> getToken(boolean refreshInstallationId);
}
