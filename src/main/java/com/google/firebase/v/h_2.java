package com.google.firebase.v;

import android.content.Context;

import com.google.firebase.components.Dependency;

/**
 * Creates library version components.
 */
public class h_2 {

  public interface a_2<T> {
    String a(T t);
  }

  /**
   * For a version known up front: the component is a fixed value with no inputs.
   */
  public static com.google.firebase.components.Component<?> a(String tag, String version) {
    return com.google.firebase.components.Component.intoSet(f_2.a(tag, version), f_2.class);
  }

  /**
   * For a version read from the Context when the component is created, through g_2 and the given
   * extractor.
   */
  public static com.google.firebase.components.Component<?> b(String name, a_2<Context> extractor) {
    com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.intoSetBuilder(f_2.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(g_2.b(name, extractor));
    return builder.build();
  }
}
