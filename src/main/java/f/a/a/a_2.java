package f.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import d.aa;
import d.ac;

import f.e_2;
import f.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Hands out converters that all share the one Gson given at construction; the type adapter is
 * looked up for each requested type.
 */
public final class a_2 extends e_2.a_2 {
  public static a_2 a(Gson gson) {
    return new a_2(gson);
  }

  private final Gson a;

  private a_2(Gson gson) {
    // Fails at construction rather than on the first conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    this.a = gson;
  }

  @Override public e_2<ac, ?> a(Type type, Annotation[] annotations, m retrofit) {
    TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
    return new c_2<>(a, adapter);
  }

  @Override public e_2<?, aa> a(Type type, Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations, m retrofit) {
    TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
    return new b_2<>(a, adapter);
  }
}
