// Stand-in for Firebase Authentication (com.google.firebase.auth): the result of creating an account.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
