package com.google.firebase.v;

final class b_2 implements com.google.firebase.components.h_2 {

  /**
   * Stateless, so one shared instance serves every container.
   */
  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.h_2 b() {
    return a;
  }

  @Override
  public Object a(com.google.firebase.components.e_2 container) {
    return new c_2(container.d(f_2.class), d_2.a());
  }
}
