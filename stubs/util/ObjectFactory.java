// Stand-in for Gson's obfuscated ObjectConstructor.
package util;

public interface ObjectFactory extends reflection.ObjectFactory {
    Object createInstance();
}
