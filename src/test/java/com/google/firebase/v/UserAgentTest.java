package com.google.firebase.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UserAgentTest {

  private static String userAgent(Component<?>... versions) {
    Component<?>[] components = Arrays.copyOf(versions, versions.length + 1);
    components[versions.length] = c_2.b();
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components)
        .get(i_2.class).a();
  }

  @Test
  public void publishesRegisteredLibraryVersions() {
    String agent = userAgent(h_2.a("fire-core", "19.3.0"), h_2.a("fire-db", "19.5.0"));
    assertTrue(agent, agent.equals("fire-core/19.3.0 fire-db/19.5.0")
        || agent.equals("fire-db/19.5.0 fire-core/19.3.0"));
    assertEquals("", userAgent());
  }
}
