// Stand-in for Firebase Realtime Database's DatabaseReference: reads and writes one path of the
// in-memory tree kept by FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(String[] path) {
        super(path, 0);
    }

    public DatabaseReference child(String path) {
        String[] sub = FirebaseDatabase.split(path);
        String[] full = new String[this.path.length + sub.length];
        System.arraycopy(this.path, 0, full, 0, this.path.length);
        System.arraycopy(sub, 0, full, this.path.length, sub.length);
        return new DatabaseReference(full);
    }

    public DatabaseReference push() {
        return child(getDatabase().pushKey());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    public Task<Void> setValue(Object value) {
        // Writes at once and returns a finished task, where the library's task completes only
        // after the server confirms the write.
        getDatabase().write(path, value);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
