package com.google.firebase.v;

public final class e_2 {

  // Returns null when the class is not on the classpath.
  public static String a() {
    // Only the missing-class error is caught; any other failure still reaches the caller.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
