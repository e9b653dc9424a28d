package com.google.firebase.v;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The process-wide registrar of library versions known outside a component container. */
public class d_2 {

  private static final d_2 a = new d_2();

  private final Set<f_2> b = new HashSet<>();

  private d_2() {}

  public static d_2 a() {
    return a;
  }

  public Set<f_2> b() {
    return Collections.unmodifiableSet(b);
  }
}
