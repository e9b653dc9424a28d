package com.google.firebase.v;

/** A library name with its version; two are equal when both parts are. */
public final class f_2 {

  private final String a;
  private final String b;

  private f_2(String name, String version) {
    this.a = name;
    this.b = version;
  }

  public static f_2 a(String name, String version) {
    return new f_2(name, version);
  }

  public String b() {
    return a;
  }

  public String c() {
    return b;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof f_2)) {
      return false;
    }
    f_2 other = (f_2) o;
    return java.util.Objects.equals(a, other.a) && java.util.Objects.equals(b, other.b);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(a, b);
  }
}
