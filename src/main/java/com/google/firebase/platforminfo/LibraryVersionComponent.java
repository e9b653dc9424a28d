/*
 * Offers two ways to add a library version to the container's LibraryVersion set: a fixed value
 * known up front, or a factory that reads the version from the Context once the component is
 * created.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Dependency;

/**
 * Creates library version components.
 */
public class LibraryVersionComponent {

  /**
   * Turns the given object into a version string.
   */
  public interface VersionExtractor<T> {
    String extract(T t);
  }

  /**
   * For a version known up front: the component is a fixed value with no inputs.
   */
  public static com.google.firebase.components.Component<?> create(String tag, String version) {
    // intoSet adds the value to the LibraryVersion set that DefaultUserAgentPublisher collects.
    return com.google.firebase.components.Component.intoSet(LibraryVersion.create(tag, version), LibraryVersion.class);
  }

  /**
   * For a version read from the Context when the component is created, through LibraryVersionFactory and the given
   * extractor.
   */
  public static com.google.firebase.components.Component<?> fromContext(String name, VersionExtractor<Context> extractor) {
    com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.intoSetBuilder(LibraryVersion.class);
    // Required, so the container must be able to supply a Context before this component can be
    // created.
    builder.add(Dependency.required(Context.class));
    builder.factory(LibraryVersionFactory.of(name, extractor));
    return builder.build();
  }
}
