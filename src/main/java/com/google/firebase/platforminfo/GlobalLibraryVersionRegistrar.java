/*
 * Holds one shared set of library versions for the whole process, handed out only as a read-only
 * view.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The process-wide registrar of library versions known outside a component container. */
public class GlobalLibraryVersionRegistrar {

  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

  /**
   * A HashSet, so under LibraryVersion's equals two entries with the same name and version count
   * once.
   */
  private final Set<LibraryVersion> infos = new HashSet<>();

  private GlobalLibraryVersionRegistrar() {}

  public static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  public Set<LibraryVersion> getRegisteredVersions() {
    // A view rather than a copy: callers can't modify it, and later changes to infos show through
    // it.
    return Collections.unmodifiableSet(infos);
  }
}
