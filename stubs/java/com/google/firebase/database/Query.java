// Stand-in for Firebase Realtime Database's Query: a path in the in-memory tree, optionally
// limited to its last children.
package com.google.firebase.database;

public class Query {

    final String[] path;
    final int limit;
    private boolean synced;

    Query(String[] path, int limit) {
        this.path = path;
        this.limit = limit;
    }

    public void keepSynced(boolean keepSynced) {
        // Only stores the flag; real Firebase also keeps this path's data cached locally.
        synced = keepSynced;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }

    public Query limitToLast(int limit) {
        return new Query(path, limit);
    }
}
