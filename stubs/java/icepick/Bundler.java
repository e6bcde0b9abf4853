// Stand-in for Icepick's Bundler (frankiesardo:icepick, not on Maven Central): the type of the generated classes' BUNDLERS maps, which hold none here.
package icepick;

public interface Bundler<T> {
}
