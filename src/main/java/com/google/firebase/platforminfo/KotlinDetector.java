/*
 * Looks up the Kotlin runtime's version text at call time, so the result depends on the runtime
 * the app ships with.
 */
package com.google.firebase.platforminfo;

public final class KotlinDetector {

  // Returns null when the class is not on the classpath.
  public static String detectVersion() {
    // Only the missing-class error is caught; any other failure still reaches the caller.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
