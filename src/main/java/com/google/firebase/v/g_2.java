package com.google.firebase.v;

import android.content.Context;

final class g_2 implements com.google.firebase.components.ComponentFactory {

  private final String a;
  private final h_2.a_2<Context> b;

  private g_2(String name, h_2.a_2<Context> extractor) {
    this.a = name;
    this.b = extractor;
  }

  public static com.google.firebase.components.ComponentFactory b(String name, h_2.a_2<Context> extractor) { return new g_2(name, extractor); }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    // The Context comes from the container when the component is created; the extractor turns it
    // into the version.
    return f_2.a(a, b.a(container.get(Context.class)));
  }
}
