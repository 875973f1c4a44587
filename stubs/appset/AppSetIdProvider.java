// Stand-in for Play services' app-set-ID client. There is no Play services here: a fetch ends
// with an exception.
package appset;

import android.content.Context;

import clock.WallClock;

import options.ClientOptions;

import tasks.TaskState;

public class AppSetIdProvider {
    public AppSetIdProvider(Context context, WallClock clock, ClientOptions options, int kind) {
    }

    public TaskState fetch() {
        TaskState task = new TaskState();
        task.setException(new Exception("App set ID is not available without Play services."));
        return task;
    }
}
