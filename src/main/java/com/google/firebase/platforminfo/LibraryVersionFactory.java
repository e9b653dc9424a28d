/*
 * Component factory that pairs a fixed library name with a version read from the container's
 * Context through the given extractor.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

final class LibraryVersionFactory implements com.google.firebase.components.ComponentFactory {

  /**
   * Fixed per factory; only the version is computed at create time.
   */
  private final String name;
  private final LibraryVersionComponent.VersionExtractor<Context> extractor;

  private LibraryVersionFactory(String name, LibraryVersionComponent.VersionExtractor<Context> extractor) {
    this.name = name;
    this.extractor = extractor;
  }

  /**
   * Each call gives a new factory; nothing is cached between calls.
   */
  public static com.google.firebase.components.ComponentFactory of(String name, LibraryVersionComponent.VersionExtractor<Context> extractor) { return new LibraryVersionFactory(name, extractor); }

  /**
   * Whatever the extractor returns, null included, becomes the version; LibraryVersion places no
   * check on either part.
   */
  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    // The Context comes from the container when the component is created; the extractor turns it
    // into the version.
    return LibraryVersion.create(name, extractor.extract(container.get(Context.class)));
  }
}
