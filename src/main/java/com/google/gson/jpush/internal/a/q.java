/*
 * Builds a name-to-field binding map for a class by walking it and each superclass up to Object,
 * keeping each declared field that passes the excluder in at least one direction. Each kept field
 * is made accessible and bound under every one of its names as an r, which picks its value adapter
 * through access$8500 when it is constructed. A name bound twice throws IllegalArgumentException.
 * The public a method declines primitive types with null and otherwise passes the constructor from
 * a_4 and the map to a new s.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements com.google.gson.jpush.am
{
  /**
   * Set once in the static block and used only inside the duplicate-name exception message.
   */
  private static final String z;
  final com.google.gson.jpush.internal.f a_4;
  private final com.google.gson.jpush.j b_3;
  private final com.google.gson.jpush.internal.s c;

  public q(com.google.gson.jpush.internal.f constructors, com.google.gson.jpush.j namingPolicy, com.google.gson.jpush.internal.s excluder)
  {
    this.a_4 = constructors;
    this.b_3 = namingPolicy;
    this.c = excluder;
  }

  // Picks the adapter named by the field's annotation, else the one the context provides.
  static com.google.gson.jpush.al access$8500(q factory, com.google.gson.jpush.k context, Field field, com.google.gson.jpush.a.a fieldType)
  {
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    com.google.gson.jpush.al adapter;
    if (annotation != null)
    {
      adapter = g.a(factory.a_4, context, fieldType, annotation);
      if (adapter != null)
        return adapter;
    }
    adapter = context.a(fieldType);
    return adapter;
  }

  /**
   * With annotation c present the list is its a() value followed by every b() alternate in order,
   * else a single name from the naming policy; for example a() "id" with alternate "uid" gives
   * [id, uid].
   */
  private List<String> a(Field field)
  {
    com.google.gson.jpush.j namingPolicy = this.b_3;
    com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
    List<String> names = new LinkedList<>();
    if (annotation == null)
    {
      names.add(namingPolicy.a(field));
    }
    else
    {
      names.add(annotation.a());
      String[] alternates = annotation.b();
      for (String alternate : alternates)
        names.add(alternate);
    }
    return names;
  }

  private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<?> typeToken, Class<?> rawType)
  {
    // Insertion order is kept, so subclass fields come before superclass fields.
    Map<String, t> boundFields = new LinkedHashMap<>();
    if (!rawType.isInterface())
    {
      Type declaredType = typeToken.b();
      // rawType is refreshed from the superclass token built at the end of each pass, so the walk
      // stops once it reaches Object.
      for (; rawType != Object.class; rawType = typeToken.a())
      {
        for (Field field : rawType.getDeclaredFields())
        {
          boolean serialize = a(field, true);
          boolean deserialize = a(field, false);
          if (serialize || deserialize)
          {
            // Lets r get and set private fields by reflection.
            field.setAccessible(true);
            Type fieldType = com.google.gson.jpush.internal.b.a(typeToken.b(), rawType, field.getGenericType());
            List<String> names = a(field);
            t previous = null;
            int i = 0;
            while (i < names.size())
            {
              String name = names.get(i);
              // Only the first name can serialize; alternates are read-only, so output uses one
              // name per field.
              if (i != 0)
                serialize = false;
              com.google.gson.jpush.a.a fieldToken = com.google.gson.jpush.a.a.a(fieldType);
              boolean primitive = com.google.gson.jpush.internal.af.a((Type) fieldToken.a());
              t replaced = boundFields.put(name, new r(this, name, serialize, deserialize, context, field, fieldToken, primitive));
              // previous keeps the first clash found among this field's names, so a later put that
              // returns null does not erase it.
              if (previous != null)
                replaced = previous;
              i++;
              previous = replaced;
            }
            // A clash with a subclass field or with another name of the same field throws; for
            // example alternates "uid" and "uid" collide on the second put.
            if (previous != null)
              throw new IllegalArgumentException(declaredType + z + previous.g);
          }
        }
        typeToken = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(typeToken.b(), rawType, rawType.getGenericSuperclass()));
      }
    }
    return boundFields;
  }

  /**
   * True only when neither the type check nor the field check of the excluder rejects the field
   * for the given direction.
   */
  private boolean a(Field field, boolean serialize)
  {
    com.google.gson.jpush.internal.s excluder = this.c;
    return ((!excluder.a(field.getType(), serialize)) && (!excluder.a(field, serialize)));
  }

  @Override
  public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<T> typeToken)
  {
    Class<? super T> rawType = typeToken.a();
    // Object is not assignable from primitive classes such as int.class, so they get null; every
    // reference type, interfaces included, passes.
    if (!Object.class.isAssignableFrom(rawType))
      return null;
    com.google.gson.jpush.internal.ae constructor = this.a_4.a(typeToken);
    return new s<>(constructor, a(context, typeToken, rawType), (byte) 0);
  }

  // Decodes the XOR-masked text of z.
  static
  {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if (length <= 1 || length > index)
    {
      do
      {
        int position = index;
        char[] buffer = chars;
        while (true)
        {
          char ch = buffer[index];
          int key;
          // The key is chosen by position modulo 5, so the five keys repeat every five characters.
          switch (position % 5)
          {
          case 0:
            key = 37;
            break;
          case 1:
            key = 33;
            break;
          case 2:
            key = 54;
            break;
          case 3:
            key = 96;
            break;
          default:
            key = 53;
            break;
          }
          buffer[index] = (char) (key ^ ch);
          index = position + 1;
          if (length != 0)
            break;
          buffer = chars;
          position = index;
          index = length;
        }
      } while (length > index);
    }
    z = new String(chars).intern();
  }
}
