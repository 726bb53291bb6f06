// Compile-time stand-in for the old support library's Fragment, written for this project: Glide 3.8.0's
// with(...) overloads name it, so javac needs the type to choose an overload. Nothing in the app uses it.
package android.support.v4.app;

public class Fragment {
}
