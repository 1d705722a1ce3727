package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t
{
  final q f;
  final com.google.gson.jpush.k b;
  final Field c;
  final com.google.gson.jpush.a.a d;
  final boolean e;
  final com.google.gson.jpush.al<?> a;

  r(q factory, String name, boolean serialized, boolean deserialized, com.google.gson.jpush.k context, Field field, com.google.gson.jpush.a.a fieldType, boolean isPrimitive)
  {
    super(name, serialized, deserialized);
    this.f = factory;
    this.b = context;
    this.c = field;
    this.d = fieldType;
    this.e = isPrimitive;
    this.a = q.access$8500(this.f, this.b, this.c, this.d);
  }

  @Override
  final void a(com.google.gson.jpush.b.a reader, Object target)
    throws IllegalAccessException
  {
    Object value = this.a.a(reader);
    if ((value == null) && (this.e))
      return;
    this.c.set(target, value);
  }

  @Override
  final void a(com.google.gson.jpush.b.d writer, Object source)
    throws IOException, IllegalAccessException
  {
    Object value = this.c.get(source);
    new y(this.b, this.a, this.d.b()).a(writer, value);
  }

  @Override
  public final boolean a(Object source)
    throws IllegalAccessException
  {
    return (this.h) && (this.c.get(source) != source);
  }
}
