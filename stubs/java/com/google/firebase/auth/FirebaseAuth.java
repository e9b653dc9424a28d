// Stand-in for Firebase Authentication's FirebaseAuth: signs in the user named by the claims of a
// Google ID token (sub, name, email, picture); the signature is not checked.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(credential.idToken.split("\\.")[1]), StandardCharsets.UTF_8));
            if (!claims.has("sub")) throw new IllegalArgumentException("The ID token has no sub claim");
            currentUser = new FirebaseUser(claims.getString("sub"), claims.optString("name", null),
                    claims.optString("email", null), claims.optString("picture", null));
            // The task is already complete here, while the library's task completes after a server
            // round trip.
            return Tasks.forResult(new AuthResult() {});
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
