// Stand-in for the legacy instance-id token source of the FCM client.
package instanceid;

import com.google.android.gms.tasks.Task;

public interface InstanceIdSource {
    Task<String> getToken();
}
