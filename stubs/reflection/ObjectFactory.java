// Stand-in for Gson's ObjectConstructor (library-internal), also named util.ObjectFactory.
package reflection;

public interface ObjectFactory {
}
