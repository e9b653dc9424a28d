package com.google.firebase.v;

import android.content.Context;

import com.google.firebase.components.q;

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
  public static com.google.firebase.components.d_2<?> a(String tag, String version) {
    return com.google.firebase.components.d_2.g(f_2.a(tag, version), f_2.class);
  }

  /**
   * For a version read from the Context when the component is created, through g_2 and the given
   * extractor.
   */
  public static com.google.firebase.components.d_2<?> b(String name, a_2<Context> extractor) {
    com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.h(f_2.class);
    builder.b(q.i(Context.class));
    builder.f(g_2.b(name, extractor));
    return builder.d();
  }
}
