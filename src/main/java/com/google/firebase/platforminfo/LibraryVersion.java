/*
 * Immutable name and version pair, made only through create, with value equality so that equal
 * pairs collapse in sets.
 */
package com.google.firebase.platforminfo;

/** A library name with its version; two are equal when both parts are. */
public final class LibraryVersion {

  private final String libraryName;
  private final String version;

  /**
   * Private, so every instance comes through create.
   */
  private LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersion(libraryName, version);
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LibraryVersion)) {
      return false;
    }
    LibraryVersion other = (LibraryVersion) o;
    // Objects.equals accepts nulls, so two entries whose versions are both null still count as
    // equal.
    return java.util.Objects.equals(libraryName, other.libraryName) && java.util.Objects.equals(version, other.version);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, which keeps equal instances in the same bucket.
    return java.util.Objects.hash(libraryName, version);
  }
}
