/*
 * Builds the user-agent string from two sources: the LibraryVersion set that the component
 * container hands over, rendered once at construction, and the process-wide registrar, read afresh
 * on every getUserAgent call. component() declares the set dependency and plugs in the shared
 * factory, which constructs this class from both sources.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/** Provide a combined user agent string for a set of libraries. */
public class DefaultUserAgentPublisher implements UserAgentPublisher {

  /**
   * Rendered once, so it shows the set only as it was when the factory ran.
   */
  private final String javaSDKVersionUserAgent;
  private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar gamesSDKRegistrar) {
    javaSDKVersionUserAgent = toUserAgent(versions);
    this.gamesSDKRegistrar = gamesSDKRegistrar;
  }

  public static com.google.firebase.components.Component<UserAgentPublisher> component() {
    com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(UserAgentPublisher.class);
    // Depends on every LibraryVersion put into the set, so each library registered with
    // Component.intoSet appears in the string.
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(DefaultUserAgentPublisherFactory.getInstance());
    return builder.build();
  }

  /**
   * Joins each entry as "name/version" with single spaces between and no trailing space; two entries
   * give "x/1 y/2", and an empty set gives an empty string.
   */
  private static String toUserAgent(Set<LibraryVersion> versions) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> iterator = versions.iterator();
    while (iterator.hasNext()) {
      // Entries come out in the set's own iteration order, which is the order they appear in.
      LibraryVersion version = iterator.next();
      sb.append(version.getLibraryName());
      sb.append('/');
      sb.append(version.getVersion());

      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }

    return sb.toString();
  }

  @Override
  public String getUserAgent() {
    // The static part is fixed at construction, but the registrar's versions are read on every call and appended only
    // when non-empty, so no trailing space appears.
    if (gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
      return javaSDKVersionUserAgent;
    }
    // With container entries a/1 and b/2 and registrar entry g/3, this returns "a/1 b/2 g/3".
    return javaSDKVersionUserAgent + ' ' + toUserAgent(gamesSDKRegistrar.getRegisteredVersions());
  }
}
