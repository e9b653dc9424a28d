package com.google.firebase.v;

final class b_2 implements com.google.firebase.components.ComponentFactory {

  /**
   * Stateless, so one shared instance serves every container.
   */
  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.ComponentFactory b() {
    return a;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return new c_2(container.setOf(f_2.class), d_2.a());
  }
}
