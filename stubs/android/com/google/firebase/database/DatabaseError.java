// Stand-in for Firebase Realtime Database (com.google.firebase.database): a refused read; the in-memory tree refuses
// none, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
