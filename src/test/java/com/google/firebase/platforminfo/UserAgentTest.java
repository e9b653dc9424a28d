/*
 * Builds a ComponentRuntime from the given LibraryVersionComponents plus the
 * DefaultUserAgentPublisher component, and checks the user agent it publishes. Each name/version
 * pair is joined with a space, in either order since the order is not fixed, and the result is an
 * empty string when no versions are registered.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UserAgentTest {

  private static String userAgent(Component<?>... versions) {
    // copyOf leaves one null slot at the end, which the publisher component then fills.
    Component<?>[] components = Arrays.copyOf(versions, versions.length + 1);
    components[versions.length] = DefaultUserAgentPublisher.component();
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components)
        .get(UserAgentPublisher.class).getUserAgent();
  }

  @Test
  public void publishesRegisteredLibraryVersions() {
    String agent = userAgent(LibraryVersionComponent.create("fire-core", "19.3.0"), LibraryVersionComponent.create("fire-db", "19.5.0"));
    assertTrue(agent, agent.equals("fire-core/19.3.0 fire-db/19.5.0")
        || agent.equals("fire-db/19.5.0 fire-core/19.3.0"));
    assertEquals("", userAgent());
  }
}
