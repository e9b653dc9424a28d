package com.google.firebase.v;

/** Publishes the user agent of the libraries in use. */
public interface i_2 {
  String a();
}
