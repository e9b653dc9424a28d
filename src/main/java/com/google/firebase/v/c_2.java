package com.google.firebase.v;

import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/** Provide a combined user agent string for a set of libraries. */
public class c_2 implements i_2 {

  private final String a;
  private final d_2 b;

  c_2(Set<f_2> versions, d_2 heartBeatController) {
    a = d(versions);
    this.b = heartBeatController;
  }

  public static com.google.firebase.components.Component<i_2> b() {
    com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(i_2.class);
    builder.add(Dependency.setOf(f_2.class));
    builder.factory(b_2.b());
    return builder.build();
  }

  /**
   * Joins each entry as "b()/c()" with single spaces between and no trailing space; two entries
   * give "x/1 y/2", and an empty set gives an empty string.
   */
  private static String d(Set<f_2> versions) {
    StringBuilder sb = new StringBuilder();
    Iterator<f_2> iterator = versions.iterator();
    while (iterator.hasNext()) {
      f_2 version = iterator.next();
      sb.append(version.b());
      sb.append('/');
      sb.append(version.c());

      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }

    return sb.toString();
  }

  @Override
  public String a() {
    // The static part is fixed at construction, but b.b() is read on every call and appended only
    // when non-empty, so no trailing space appears.
    if (b.b().isEmpty()) {
      return a;
    }
    return a + ' ' + d(b.b());
  }
}
