// Stand-in for the host platform's extension proxy: the extensions of a type are those that
// java.util.ServiceLoader finds for its interface, in registration order. The default plugin and
// filter that callers pass (null here) are not used.
package kd.bos.extplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Function;

public class PluginProxy<T> {

  private final ServiceLoader<T> extensions;

  private PluginProxy(ServiceLoader<T> extensions) {
    this.extensions = extensions;
  }

  public static <T> PluginProxy<T> create(T defaultPlugin, Class<T> type, String extPointName,
      Object filter) {
    return new PluginProxy<>(ServiceLoader.load(type));
  }

  public <R> List<R> callReplace(Function<T, R> function) {
    List<R> results = new ArrayList<>();
    extensions.forEach(p -> results.add(function.apply(p)));
    return results;
  }
}
